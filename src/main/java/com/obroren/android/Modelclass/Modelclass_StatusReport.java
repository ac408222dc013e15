/*
 * Carries one report row, with date, event, status and child id all as strings, which
 * Custom_ViewAppStatusReport_Adapter writes into its four TextViews.
 */
package com.obroren.android.Modelclass;

public class Modelclass_StatusReport {

    String Date;
    String Event;
    String Status;
    String childId;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getDate() {
        return Date;
    }

    /**
     * The field names are capitalised and the parameters are not, so the setters assign without
     * this.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
