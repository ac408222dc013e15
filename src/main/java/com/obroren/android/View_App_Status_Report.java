/*
 * Builds a five-field map from the constructor's values and sends it each time the view is
 * created. The JSON answer is turned into rows for the RecyclerView. The answer arrives later
 * through response, which refills reportlist and sets a new adapter. A parse error, like any
 * failure the request reports, ends in failed as a toast. response writes to rvreport, so it
 * relies on onCreateView having run first.
 */
package com.obroren.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obroren.android.Adapter.Custom_ViewAppStatusReport_Adapter;
import com.obroren.android.Modelclass.Modelclass_StatusReport;
import com.obroren.android.utils.InternetRequest;
import com.obroren.android.utils.Internetresponse;
import com.obroren.android.utils.ShowToastMsg;
import com.obroren.android.utils.StaticURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts the filters chosen in App_Status_Report to the service and lists the incidents that come
 * back. An empty filter is not applied; ToDate is the day after the last day wanted.
 */
public class View_App_Status_Report extends Fragment implements Internetresponse {

    /**
     * Passed to InternetRequest and handed back as RESPONSE_CODE. response never checks it, since
     * this fragment sends only one kind of request.
     */
    static final int REPORT_STATUS = 1;
    RecyclerView rvreport;
    String fromDate, ToDate, childId, eventId, strStatus;
    ArrayList<Modelclass_StatusReport> reportlist = new ArrayList<>();

    public View_App_Status_Report(String fromDate, String ToDate, String childId, String eventId, String strStatus) {
        this.fromDate = fromDate;
        this.ToDate = ToDate;
        this.childId = childId;
        this.eventId = eventId;
        this.strStatus = strStatus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_app_status_report, container, false);
        rvreport = view.findViewById(R.id.rvreport);
        rvreport.setLayoutManager(new LinearLayoutManager(getActivity()));
        // All five keys are always sent, even when a value is empty; skipping an empty filter is
        // left to the service.
        HashMap<String, String> map = new HashMap<>();
        map.put("FromDate", fromDate);
        map.put("ToDate", ToDate);
        map.put("ChildId", childId);
        map.put("EventId", eventId);
        map.put("Status", strStatus);
        // Sends without waiting. onCreateView returns with an empty list, and rows appear only
        // when response runs.
        new InternetRequest(getActivity(), this, StaticURL.report_status, map, REPORT_STATUS, "POST").execute();
        return view;
    }

    @Override
    public void response(String message, int RESPONSE_CODE) {
        try {
            // Expects {"FetchAllIncidentResult":[{"Date":…,"ChildId":…,"Event":…,"Status":…}]}. A
            // missing key, or a row lacking one of the four fields, throws JSONException, and then
            // no new adapter is set.
            JSONArray jsonArray = new JSONObject(message).getJSONArray("FetchAllIncidentResult");
            // Cleared so a second answer replaces the earlier rows instead of adding to them.
            reportlist.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Modelclass_StatusReport modelclass_statusReport = new Modelclass_StatusReport();
                modelclass_statusReport.setDate(jsonObject.getString("Date"));
                modelclass_statusReport.setChildId(jsonObject.getString("ChildId"));
                modelclass_statusReport.setEvent(jsonObject.getString("Event"));
                modelclass_statusReport.setStatus(jsonObject.getString("Status"));
                reportlist.add(modelclass_statusReport);
            }
            rvreport.setAdapter(new Custom_ViewAppStatusReport_Adapter(getActivity(), reportlist));
        } catch (JSONException e) {
            // The exception's text becomes the toast, for example when the body is an error text
            // rather than JSON.
            failed(e.toString(), RESPONSE_CODE);
        }
    }

    @Override
    public void failed(String message, int RESPONSE_CODE) {
        ShowToastMsg.showToast(getActivity(), message);
    }
}
