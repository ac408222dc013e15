/*
 * Holds a single name string with a plain getter and setter.
 */
package com.obroren.android.Modelclass;

public class Modelclass_Event {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
