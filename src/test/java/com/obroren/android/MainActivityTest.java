/*
 * Checks MainActivity's screen flow on Robolectric's paused main looper. Each option tap puts a
 * CameraLoaderFragment in content_frame, and after 200 ms of looper time Home_Fragment replaces it
 * with the same code. The helpers read the fragment in content_frame and the three indicator views
 * after the looper has run. The class does not extend TestSupport, so no server is started for it.
 */
package com.obroren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Exactly one indicator is visible, the one at index marked; indices match the codes 0 to 2.
     */
    void assertMarked(int marked) {
        int[] indicators = {R.id.viewScanQr, R.id.viewstatusRequest, R.id.viewReleseChild};
        for (int i = 0; i < indicators.length; i++) {
            assertEquals(i == marked ? View.VISIBLE : View.GONE, activity.findViewById(indicators[i]).getVisibility());
        }
    }

    /**
     * getInt gives 0 for a missing key, so a code of 0 also passes when the key is absent.
     */
    void assertHandsOverAfter200ms(int code) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown() instanceof Home_Fragment);
        assertEquals(code, shown().getArguments().getInt("code"));
    }

    @Test
    public void startShowsLoaderThenHomeAndMenuOpensReport() throws Exception {
        activity = TestSupport.launch();
        assertNotNull(activity.findViewById(R.id.rllogo));
        // The loader shown at start has an empty Bundle with no code key at all.
        assertFalse(shown().getArguments().containsKey("code"));
        assertTrue(shown() instanceof CameraLoaderFragment);
        assertMarked(0);
        // The scan QR image must have a drawable before the hand-over is let run.
        TestSupport.await(() -> ((ImageView) activity.findViewById(R.id.imgScanQr)).getDrawable() != null);
        assertHandsOverAfter200ms(0);
        assertTrue(TestSupport.openStatusReport(activity) instanceof App_Status_Report);
    }

    @Test
    public void eachOptionMarksItselfAndPassesItsCode() throws Exception {
        activity = TestSupport.launch();
        // Lets the start's hand-over finish so every tap starts from Home_Fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int[] options = {R.id.llstatusRequest, R.id.llReleseChild, R.id.llScanQr};
        // Scan QR comes last, after the other two; codes line up with options by index.
        int[] codes = {1, 2, 0};
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < options.length; i++) {
            View childId = activity.findViewById(R.id.edtChildId);
            // Focus and keyboard are set up before every tap, so each option's effect on the
            // keyboard can be seen.
            shadowOf(activity).setCurrentFocus(childId);
            imm.showSoftInput(childId, 0);
            activity.findViewById(options[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertMarked(codes[i]);
            // Only the scan QR branch hides the keyboard.
            assertEquals(codes[i] != 0, shadowOf(imm).isSoftInputVisible());
            assertHandsOverAfter200ms(codes[i]);
        }
    }

    @Test
    public void handOverWithin200msOfAnotherTapOrOfLeaving() throws Exception {
        // Built directly rather than through launch so the controller can pause and resume it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The start's loader and this one are replaced before their hand-overs run.
        activity.findViewById(R.id.llstatusRequest).performClick();
        activity.findViewById(R.id.llReleseChild).performClick();
        // Only the last tap's code arrives, because the earlier loaders were replaced.
        assertHandsOverAfter200ms(2);
        activity.findViewById(R.id.llstatusRequest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is left within 200 ms of the tap. The test expects the status-request
        // hand-over still to happen 200 ms after resuming.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.start().resume();
        assertHandsOverAfter200ms(1);
    }
}
