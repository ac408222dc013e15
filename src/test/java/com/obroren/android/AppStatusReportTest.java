/*
 * Drives App_Status_Report through its own views against the local server that TestSupport starts.
 * Dates are picked in real DatePickerDialogs, the status spinner is set by position, and results
 * are read back row by row from the RecyclerView. Requests answer from other threads, so every
 * step idles the main looper, and search waits for the adapter before reading. The expected rows
 * depend on the incidents that server answers with.
 */
package com.obroren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obroren.android.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppStatusReportTest extends TestSupport {

    MainActivity activity;
    App_Status_Report report;

    /**
     * Each test calls this itself, so activity and report belong to that test alone.
     */
    void open() throws Exception {
        activity = TestSupport.launch();
        report = TestSupport.openStatusReport(activity);
    }

    /**
     * month is zero-based as in DatePickerDialog, so (2024, 2, 5) picks 5 March 2024. Pressing the
     * positive button and idling lets the date listener run before the caller reads any field.
     */
    DatePickerDialog pick(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Presses search with the child id given and returns the rows listed, one string a row. */
    List<String> search(String childId) throws Exception {
        ((EditText) activity.findViewById(R.id.edtChildId)).setText(childId);
        activity.findViewById(R.id.rlsearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvreport);
        // Polls until an adapter is set. An empty result still sets one, so this also ends when
        // nothing matches.
        TestSupport.await(() -> list.getAdapter() != null);
        int[] ids = {R.id.txtdate, R.id.txtchildid, R.id.txtevent, R.id.txtstatus};
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                // Joins date, child id, event and status with '|', for example
                // "2024-03-05|C1001|Letter Sent|In Progress".
                text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        // Fails if some rows were not laid out as children, so the returned list covers every
        // item.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    @Test
    public void filtersPickedAreSentAndBoundTheReport() throws Exception {
        // Set before open so the fragment finds the user name when it is created.
        new SessionManager(RuntimeEnvironment.getApplication()).setKey(SessionManager.key.UserName.name(), "tester");
        open();
        assertEquals("tester", report.username);
        assertEquals("App Status Report", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rllogo).getVisibility());
        // 24 statuses plus the "Select Status" prompt at position 0.
        assertEquals(25, report.sprstatus.getAdapter().getCount());
        assertEquals("Select Status", ((TextView) report.sprstatus.getAdapter().getView(0, null, report.sprstatus)).getText());
        assertEquals("For Processing", ((TextView) report.sprstatus.getAdapter().getView(24, null, report.sprstatus)).getText());

        // Choosing a to date before any from date gives a toast and no dialog.
        report.edttodate.performClick();
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        DatePickerDialog from = pick(report.edtfromdate, 2024, 2, 5);
        // The from picker stops at now; a minute of slack covers the time since it was built.
        assertTrue(Math.abs(from.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        DatePickerDialog to = pick(report.edttodate, 2024, 2, 20);
        // The to picker cannot go before the chosen from date, midnight of 2024-03-05 in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-05").getTime(), to.getDatePicker().getMinDate());
        assertEquals("2024-03-20", report.edttodate.getText().toString());
        // The field shows the last day chosen, but ToDate holds the next day because the service
        // treats ToDate as exclusive: 20 March becomes 2024-03-21.
        assertEquals("2024-03-21", report.ToDate);
        report.sprstatus.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 6 gives status key "8", so keys are not spinner positions.
        assertEquals("8", report.strStatus);

        // 2024-03-21 falls on the exclusive ToDate; the other rows fail the child, status or dates.
        assertEquals(Arrays.asList("2024-03-05|C1001|Letter Sent|In Progress", "2024-03-15|C1001|Field Visit|In Progress"),
                search("C1001"));
        assertEquals("", report.fromDate);
    }

    @Test
    public void filtersLeftEmptyAreNotAppliedAndNoMatchListsNothing() throws Exception {
        open();
        // Only the child id is set, so no date, event or status filter applies and every incident
        // of C1003 is listed.
        assertEquals(Arrays.asList("2024-04-02|C1003|Letter Sent|Supporter Response"), search("C1003"));
        // Pops the results screen off the back stack so the search form shows again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // A child id with no incidents gives an empty list, not a failure.
        assertTrue(search("C9999").isEmpty());
    }

    @Test
    public void serviceDownShowsTheFailure() throws Exception {
        open();
        TestSupport.stopStandIn();
        try {
            activity.findViewById(R.id.rlsearch).performClick();
            TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        } finally {
            // Restarted even when the test fails, because startStandIn runs only once per class.
            TestSupport.startStandIn();
        }
    }

    @Test
    public void connectivityChangesAreShownOnlyWhenTheyHappen() throws Exception {
        open();
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivityManager).setActiveNetworkInfo(mobile);
        assertEquals("Mobile data enabled", App_Status_Report.getConnectivityStatusString(activity));
        // The first broadcast, on mobile data, is expected to show nothing.
        broadcast();
        assertFalse(report.snackbar.isShownOrQueued());

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertEquals("Not connected to Internet", App_Status_Report.getConnectivityStatusString(activity));
        // Losing the network shows the snackbar once. A second broadcast in the same state shows
        // nothing.
        broadcast();
        assertShown("Lost Internet Connection");
        broadcast();
        assertFalse(report.snackbar.isShownOrQueued());

        // Emptied so the next check proves that reconnecting reloads all 25 statuses.
        report.statuslist.clear();
        shadowOf(connectivityManager).setActiveNetworkInfo(wifi);
        assertEquals(App_Status_Report.TYPE_WIFI, App_Status_Report.getConnectivityStatus(activity));
        broadcast();
        assertShown("Internet Connected");
        assertEquals(25, report.statuslist.size());
    }

    void broadcast() {
        // Idling delivers the broadcast to the fragment's receiver before the snackbar is read.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertShown(String message) {
        assertTrue(report.snackbar.isShownOrQueued());
        assertEquals(message, ((TextView) report.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
    }
}
