/*
 * Pairs a key with a display name; Custom_Status_Adapter shows getStatusname in each row.
 */
package com.obroren.android.Modelclass;

public class Modelclass_Status {

    String statusname;
    String key;

    public Modelclass_Status() {
    }

    /**
     * Arguments come key first, then name, the reverse of the field order.
     */
    public Modelclass_Status(String key,String statusname) {
        this.statusname = statusname;
        this.key = key;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
