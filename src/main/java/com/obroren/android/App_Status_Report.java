/*
 * Runs the screen where a user picks a date range and an incident status and then opens a status
 * report for them. The status spinner is filled by Status() from a JSON list held in this
 * fragment, with a placeholder row of key "0" first. One shared date listener fills either the
 * from date or the to date, depending on flag. The search button in the activity's layout hands
 * the collected values to View_App_Status_Report. A connectivity receiver, registered in onResume
 * and unregistered in onPause, tracks whether the device is online, shows a snackbar on each
 * change and refills the spinner when the connection returns.
 */
package com.obroren.android;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obroren.android.Adapter.Custom_EventAdapter;
import com.obroren.android.Adapter.Custom_Status_Adapter;
import com.obroren.android.Modelclass.Modelclass_Event;
import com.obroren.android.Modelclass.Modelclass_Status;
import com.obroren.android.utils.SessionManager;
import com.obroren.android.utils.ShowToastMsg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class App_Status_Report extends Fragment {

    TextView edtfromdate,edttodate;
    Spinner sprstatus;
    DatePickerDialog datePickerDialog;
    EditText edtChildId,edtEvent;
    Snackbar snackbar;
    RelativeLayout rlsearch,rllogo;
    /**
     * Chooses which date the shared listener fills: 0 for the from date, 1 for the to date. Each
     * date field's click handler sets it before opening its picker.
     */
    int flag = 0;
    String[] eventName= {"Event Name","Event Name","Event Name"};
    String[] status= {"Status","Status","Status"};

    ArrayList<Modelclass_Event> eventlist=new ArrayList<>();
    ArrayList<Modelclass_Status> statuslist=new ArrayList<>();
    Custom_EventAdapter custom_eventAdapter;
    Custom_Status_Adapter custom_status_adapter;
    Modelclass_Status modelclass_status;
    /**
     * fromDate and ToDate hold yyyy-MM-dd strings, and ToDate is stored one day after the date
     * shown in its field. An empty strStatus means no status filter.
     */
    String fromDate="",ToDate="",json="",childId="",eventId="",strStatus="",username="";
    /**
     * Holds midnight of the chosen from date in the default time zone, or 0 until one is picked.
     * The to picker uses it as its earliest allowed date.
     */
    long timeInMilliseconds;
    Modelclass_Event modelclass_event;


    /**
     * Last known connection state. setSnackbarMessage only reacts when a broadcast flips it, so
     * repeated broadcasts reporting the same state show nothing.
     */
    private boolean internetConnected = true;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    /**
     * Shared by both pickers, so each dialog opens on the last date picked in either one.
     */
    Calendar mycalendar = Calendar.getInstance();
    SimpleDateFormat sdf;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Removes any items already in the menu so this screen shows none.
        menu.clear();
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_status_report_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views belong to the activity's layout rather than this fragment's, so they are
        // looked up through the activity.
        rlsearch=getActivity().findViewById(R.id.rlsearch);
        rllogo=getActivity().findViewById(R.id.rllogo);
        edtChildId=getActivity().findViewById(R.id.edtChildId);
        edtEvent=getActivity().findViewById(R.id.edtEvent);
        rllogo.setVisibility(View.GONE);
        getActivity().setTitle("App Status Report");
        SessionManager sessionManager=new SessionManager(getActivity());
        username=sessionManager.getString(SessionManager.key.UserName.name());


        // Hides the soft keyboard if any view in the activity still holds focus.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        edtfromdate=view.findViewById(R.id.edtfromdate);
        edttodate=view.findViewById(R.id.edttodate);
        sprstatus=view.findViewById(R.id.sprstatus);

        // Holds the list used to fill the spinner: an object whose GetIncidentTypeResult array
        // holds Key/Value pairs, and Status() reads the keys as strings.
        json = "{\"GetIncidentTypeResult\": [{\"Key\": 1,\"Value\": \"New Enquiry\" },{\"Key\": 108,\"Value\": \"New Enquiry (Automated)\"},{\"Key\": 106,\"Value\": \"Outbound Call\"},{\"Key\": 111,\"Value\": \"Outbound Call (Automated)\" },{\"Key\": 123, \"Value\": \"Outbound Call (Second call needed)\"},{\"Key\": 8,\"Value\": \"In Progress\"},    {\"Key\": 3,\"Value\": \"Supporter Response\"},{\"Key\": 110,\"Value\": \"Supporter Response (Automated)\"},{\"Key\": 101,\"Value\": \"Field Response\"},{\"Key\": 105,\"Value\": \"Future Follow-up\"},{\"Key\": 112,\"Value\": \"Updated by Supporter\"},{\"Key\": 125,\"Value\": \"Updated Internally\"},{\"Key\": 113,\"Value\": \"Pending Confirmation\"},{\"Key\": 2,\"Value\": \"Resolved\"},{\"Key\": 107,\"Value\": \"Resolved (Automated)\"},{\"Key\": 121,\"Value\": \"Resolved (No Contact)\"},{\"Key\": 122,\"Value\": \"Resolved (Message Left)\"},{\"Key\": 127,\"Value\": \"Resolved (India)\"},{\"Key\": 118,\"Value\": \"Meeting Arranged\"},{\"Key\": 114,\"Value\": \"EXCEPTION Urgent\"},{\"Key\": 115,\"Value\": \"EXCEPTION Immediate\"},{\"Key\": 116,\"Value\": \"EXCEPTION Standard\"},{\"Key\": 117,\"Value\": \"Waiting on Support Ticket\"},{\"Key\": 124,\"Value\": \"For Processing\"}]}";

        // internetConnected starts true, so on first creation the spinner is always filled. The
        // else branch runs only if a broadcast marked the device offline before the view was
        // created again.
        if (internetConnected) {
            Status();

        } else {
            snackbar = Snackbar.make(sprstatus, "Lost Connection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
        edtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=0;
                datePickerDialog = new DatePickerDialog(getActivity(), date, mycalendar
                        .get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                        mycalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        edttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The to date needs a from date as its lower bound, so it is refused until one has
                // been picked.
                if(timeInMilliseconds==0){
                    ShowToastMsg.showToast(getActivity(),"Select From Date");
                }else{
                    flag=1;
                    datePickerDialog = new DatePickerDialog(getActivity(), date, mycalendar
                            .get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                            mycalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    // Keeps the to date on or after the from date.
                    datePickerDialog.getDatePicker().setMinDate(timeInMilliseconds);
                    datePickerDialog.show();
                }

            }
        });
        sprstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                Log.d("sprstatus",""+statuslist.get(position).getKey());
                // The placeholder row has key "0" and means no filter, so it maps to an empty
                // status.
                if(statuslist.get(position).getKey().equalsIgnoreCase("0")){
                    strStatus="";
                }else {
                    strStatus=statuslist.get(position).getKey();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rlsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                childId=edtChildId.getText().toString();
                eventId=edtEvent.getText().toString();
                // The report fragment receives the values as they are at this moment. It replaces
                // this one in content_frame and is added to the back stack under "StatusReport",
                // so Back returns here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new View_App_Status_Report(fromDate, ToDate,childId,eventId,strStatus)).addToBackStack("StatusReport").commit();
                // Only the dates and ids are reset afterwards, while strStatus and
                // timeInMilliseconds keep their values. Status() then rebuilds the spinner list
                // with a new adapter.
                fromDate="";
                ToDate="";
                childId="";
                eventId="";
                Status();

            }
        });

    }

    /**
     * Rebuilds statuslist from json on each call, clearing it first so repeated calls do not
     * duplicate rows. With the 24 embedded entries, the spinner ends up with 25 rows, with the
     * placeholder at position 0. A JSON error is printed and leaves the spinner's adapter
     * unchanged.
     */
    private void Status() {
        try {
            statuslist.clear();
            JSONObject jsonObject = new JSONObject(json);
            modelclass_status = new Modelclass_Status();
            modelclass_status.setKey("0");
            modelclass_status.setStatusname("Select Status");
            statuslist.add(modelclass_status);
            JSONArray jsonArray = jsonObject.getJSONArray("GetIncidentTypeResult");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject statusObject=jsonArray.getJSONObject(i);
                // getString returns the numeric Key as text, so 108 becomes "108", which is the
                // form strStatus is compared in and passed as.
                statuslist.add(new Modelclass_Status(statusObject.getString("Key"),statusObject.getString("Value")));
            }
            custom_status_adapter = new Custom_Status_Adapter(getActivity(), statuslist);
            sprstatus.setAdapter(custom_status_adapter);
            custom_status_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both date pickers. flag, set by the click handler that opened the dialog, decides
     * which date is written.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mycalendar.set(Calendar.YEAR, year);
            mycalendar.set(Calendar.MONTH, monthOfYear);
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // yyyy-MM-dd strings sort in the same order as the dates they name, which the
            // compareTo check below relies on.
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Log.e("Date : " , sdf.format(mycalendar.getTime()));
            // Worked example: with the to field showing day 10, ToDate holds day 11. A new from
            // date of day 10 compares lower and keeps it, while day 11 or later clears it. An
            // empty ToDate always compares lower than a from date, so clearing it then changes
            // nothing.
            if(flag==0)
            {
                fromDate =sdf.format(mycalendar.getTime());
                Log.d("from",fromDate+"T00:00:00Z");
                edtfromdate.setText(sdf.format(mycalendar.getTime()));
                Date date=null;
                try {
                    date = sdf.parse(fromDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stored as the to picker's minimum date.
                timeInMilliseconds=date.getTime();
                // A to date before the new from date no longer fits, so it is cleared.
                if (fromDate.compareTo(ToDate) >= 0) {
                    ToDate = "";
                    edttodate.setText("");
                }

            }else
            {
                ToDate = sdf.format(mycalendar.getTime());
                Log.d("ToDate",""+ToDate);
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(ToDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The stored to date is one day past the picked one, while the field keeps showing
                // the picked day. For example, picking the last day of a month stores the first
                // day of the next month, because Calendar.add rolls the month over.
                c.add(Calendar.DATE, 1);  // number of days to add
                Log.d("MyDate",""+sdf.format(c.getTime()));
                ToDate=sdf.format(c.getTime());
                // mycalendar still holds the picked day, so the field shows that day rather than
                // the shifted one.
                edttodate.setText(sdf.format(mycalendar.getTime()));
            }
        }
    };

    //region INTERNET
    @Override
    public void onResume() {
        super.onResume();
        // Registering here is paired with unregistering in onPause, so the receiver only runs
        // while the fragment is resumed.
        registerInternetCheckReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String status = getConnectivityStatusString(context);
            setSnackbarMessage(status, false);
        }
    };

    private void registerInternetCheckReceiver() {
        IntentFilter internetFilter = new IntentFilter();
        // Listens for both Wi-Fi state changes and connectivity changes; both lead to the same
        // status check.
        internetFilter.addAction("android.net.wifi.STATE_CHANGE");
        internetFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(broadcastReceiver, internetFilter);
    }

    /**
     * Maps the active network to TYPE_WIFI or TYPE_MOBILE. No active network, or an active network
     * of any other type, gives TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Turns the type into the text that setSnackbarMessage matches. Because getConnectivityStatus
     * only returns the three constants, one branch always sets the status.
     */
    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }

    /**
     * Shows a snackbar only when the reported state differs from internetConnected, then records
     * the new state. On reconnecting, it also refills the status spinner.
     */
    private void setSnackbarMessage(String status, boolean showBar) {
        String internetStatus = "";
        if (status.equalsIgnoreCase("Wifi enabled") || status.equalsIgnoreCase("Mobile data enabled")) {
            internetStatus = "Internet Connected";
        } else {
            internetStatus = "Lost Internet Connection";
        }

        // The snackbar is built on every call but shown only on a state change.
        snackbar = Snackbar.make(sprstatus, internetStatus, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if(internetStatus.equalsIgnoreCase("Lost Internet Connection")) {
            if(internetConnected) {
                snackbar.show();
                internetConnected = false;
            }
        } else {
            if(!internetConnected) {
                internetConnected = true;
                snackbar.show();
                Status();
            }
        }
    }
    //endregion
}
