/*
 * Holds three strings for a request summary row, set only through the constructor and read through
 * getters; count stays text, for example "12".
 */
package com.obroren.android.Modelclass;

public class Modelclass_RequestSummary {

    String code;
    String count;
    String name;

    public Modelclass_RequestSummary(String code, String count, String name) {
        this.code = code;
        this.count = count;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
