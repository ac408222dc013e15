/*
 * Subclasses inherit startStandIn and stopStandIn as class hooks, so JUnit starts one server
 * process before each subclass's tests and stops it afterwards. launch, openStatusReport and await
 * are static and work from any test. The port comes from StaticURL.url, so the app and the server
 * agree without further setup.
 */
package com.obroren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import com.obroren.android.utils.StaticURL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app as the launcher does and waits on the main looper; the tests that extend it talk to
 * the stand-in from stubs/, which runs while they do.
 */
class TestSupport {

    /**
     * The running server process, shared by all tests of the current class and replaced by each
     * startStandIn.
     */
    static Process standIn;

    static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obroren.android");
        // Resolves the launcher from the manifest, so a test fails if MainActivity stops being the
        // launcher; the cast requires it too.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Opens App_Status_Report from the options menu once CameraLoaderFragment has handed over. */
    static App_Status_Report openStatusReport(MainActivity activity) {
        // Lets the 200 ms hand-over run before the menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Menu menu = new RoboMenu(activity);
        // RoboMenu is Robolectric's Menu implementation. These calls reach onCreateOptionsMenu and
        // onOptionsItemSelected as the framework would.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("App Status Report", menu.getItem(0).getTitle().toString());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        return (App_Status_Report) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper until the condition holds, as background requests come back. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Waits in real time, up to 15 s with 20 ms sleeps, because requests run on other threads.
        // Each round idles the looper so the callbacks they post are delivered.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        // StaticURL.url must name its port, since URL.getPort gives -1 otherwise.
        int port = new URL(StaticURL.url).getPort();
        standIn = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/FetchAllIncidentServer.java", "" + port).redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
        // Tries for up to 30 s (300 tries, 100 ms apart) until a connection succeeds, the sign
        // that the server is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in did not start");
    }

    @AfterClass
    public static void stopStandIn() throws InterruptedException {
        standIn.destroy();
        // Waits for exit so the port is free before the next class starts its server.
        standIn.waitFor();
    }
}
