/*
 * Tests the utilities on their own: InternetRequest against the local server from TestSupport,
 * Custom_RequestSummary_Adapter in a bare RecyclerView, and ShowToastMsg on a launched activity.
 * Requests report through Answer. send blocks until one of the two callbacks has run, so each
 * assertion sees one request's final outcome.
 */
package com.obroren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obroren.android.Adapter.Custom_RequestSummary_Adapter;
import com.obroren.android.Modelclass.Modelclass_RequestSummary;
import com.obroren.android.utils.InternetRequest;
import com.obroren.android.utils.Internetresponse;
import com.obroren.android.utils.ShowToastMsg;
import com.obroren.android.utils.StaticURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends TestSupport {

    /** Keeps what InternetRequest hands back: "response" or "failed", the message and the code. */
    static class Answer implements Internetresponse {
        /**
         * kind stays null until a callback runs, which is what send waits on. A later callback
         * would overwrite an earlier one.
         */
        String kind, message;
        int code;

        public void response(String message, int RESPONSE_CODE) {
            kind = "response";
            this.message = message;
            code = RESPONSE_CODE;
        }

        public void failed(String message, int RESPONSE_CODE) {
            kind = "failed";
            this.message = message;
            code = RESPONSE_CODE;
        }
    }

    Answer send(InternetRequest request, Answer answer) throws Exception {
        // execute returns at once; the callback comes through the main looper that await idles.
        request.execute();
        TestSupport.await(() -> answer.kind != null);
        return answer;
    }

    @Test
    public void requestsPostTheirFieldsOrGetAndAnswerWithTheirCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> map = new HashMap<>();
        map.put("ChildId", "C1002");
        Answer post = new Answer();
        // A POST with only ChildId set. The answer should hold C1002's incidents and no others,
        // with the code 7 handed back unchanged.
        send(new InternetRequest(context, post, StaticURL.report_status, map, 7, "POST"), post);
        assertEquals("response", post.kind);
        assertEquals(7, post.code);
        assertTrue(post.message.contains("C1002"));
        assertFalse(post.message.contains("C1001"));

        Answer get = new Answer();
        // The four-argument form sends a GET with the query already in the URL. Status=2 is
        // expected to keep only resolved incidents.
        send(new InternetRequest(context, get, StaticURL.report_status + "?Status=2", 9), get);
        assertEquals(9, get.code);
        assertTrue(get.message.contains("Resolved"));
        assertFalse(get.message.contains("In Progress"));

        // With no active network the request should end in failed, with this fixed text as the
        // code spells it and the code 5.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Answer offline = new Answer();
        send(new InternetRequest(context, offline, StaticURL.report_status, map, 5, "POST"), offline);
        assertEquals("failed", offline.kind);
        assertEquals("Internet not availble", offline.message);
        assertEquals(5, offline.code);
    }

    @Test
    public void requestSummaryRowsShowCodeCountAndName() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new Custom_RequestSummary_Adapter(context, new ArrayList<>(Arrays.asList(
                new Modelclass_RequestSummary("R1", "12", "Photo Update"), new Modelclass_RequestSummary("R2", "3", "Letter")))));
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its rows; without it
        // there are no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        // The second row shows that each row binds its own item, not the first.
        View row = list.getChildAt(1);
        assertEquals("R2", ((TextView) row.findViewById(R.id.txtrscode)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.txtrscount)).getText().toString());
        assertEquals("Letter", ((TextView) row.findViewById(R.id.txtrsname)).getText().toString());
    }

    @Test
    public void messagesShowAsToastAndWhiteSnackbars() throws Exception {
        Activity activity = TestSupport.launch();
        ShowToastMsg.showToast(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The launched activity supplies content_frame as the parent view a snackbar needs.
        ShowToastMsg.showNoInternetSnackbar(activity.findViewById(R.id.content_frame));
        assertSnackbar(activity, "No Internet Connection");
        // A fresh activity, so findViewById finds the new snackbar's text and not the earlier
        // one's.
        activity = TestSupport.launch();
        ShowToastMsg.showSnackbar(activity.findViewById(R.id.content_frame), "Request sent");
        assertSnackbar(activity, "Request sent");
    }

    void assertSnackbar(Activity activity, String message) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(message, text.getText().toString());
        // Both kinds of snackbar are expected to use white text.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }
}
