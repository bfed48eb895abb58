/*
 * Tests the update check that MainActivity runs at start against releases published on the stub
 * server. Each test clears AppUpdateHelper's static flags, because the process and its statics are
 * shared with earlier tests. Each then sets the network type, starts the main screen and polls
 * until the update dialog appears. The flow continues across the dialog's confirm button, the
 * download in UpdateAppService, and the install screen or a retry at the next start. Stored
 * preferences record the release last found, and the third test builds on them.
 */
package com.evretro.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evretro.MainActivity;
import com.evretro.R;
import com.evretro.model.BaseManager;
import com.evretro.stub.StubServer;
import com.evretro.util.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;

/** The update check at the start: a newer release is offered, downloaded from the back end and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Searches the view tree depth first and returns the first Button whose text matches exactly,
     * or null if there is none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static DialogFragment dialog(MainActivity main) {
        // Returns the first DialogFragment that is attached, which is how the test detects the
        // update offer. It returns null while the check is still running.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    /** The next start of the update service (the app starts others too). */
    private static Intent nextUpdate() {
        // Each call removes an intent from the queue of started services. Services started before
        // the update service are therefore used up and lost to later reads.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(UpdateAppService.class.getName())) return i;
        }
        return null;
    }

    /** Starts the app and confirms the update that it offers. */
    private static MainActivity confirmUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The poll gives up after about 30 seconds (3000 × 10 ms). If no dialog appeared, the next
        // line fails on a null dialog.
        for (int i = 0; i < 3000 && dialog(main) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        button(dialog(main).getDialog().getWindow().getDecorView(), main.getString(R.string.app_update_confirm)).performClick();
        return main;
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        byte[] apk = {0x50, 0x4b, 3, 4, 9, 9};
        server.apps.publish(7, "7.0", apk, "faster");
        AppUpdateHelper.checking = false; // a check left open by an earlier test's main screen
        // shouldCheckNow makes the start run the check at once.
        AppUpdateHelper.shouldCheckNow = true;
        Context app = RuntimeEnvironment.getApplication();
        // An active Wi-Fi network lets the confirmed download start right away.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        MainActivity main = confirmUpdate();
        Intent download = shadowOf(main.getApplication()).getNextStartedService();
        // handleIntent runs the service's work on the test thread, so the download has finished
        // when the call returns.
        Robolectric.buildIntentService(UpdateAppService.class, download).create().handleIntent();

        Intent install = null;
        for (int i = 0; i < 3000 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The install screen is started from the main looper, so the loop idles it before each
            // look.
            install = shadowOf(main.getApplication()).getNextStartedActivity();
        }
        // The install intent carries the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at getApkFile holds exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(AppUpdateHelper.getApkFile(app).toPath()));
    }

    @Test
    public void updateTappedWithoutWifiGoesOnAtTheNextStart() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        server.apps.publish(9, "9.0", new byte[]{0x50, 0x4b, 3, 4}, "smaller");
        AppUpdateHelper.checking = false;
        AppUpdateHelper.shouldCheckNow = true;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        confirmUpdate();
        // the download waits for Wi-Fi
        Robolectric.buildIntentService(UpdateAppService.class, nextUpdate()).create().handleIntent();
        // Idling here runs anything the service posted before the app is restarted.
        shadowOf(Looper.getMainLooper()).idle();

        // the app's next start, in a new process
        UpdateAppService.downloading = false;
        AppUpdateHelper.shouldCheckNow = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The update service was started again without a new tap.
        assertNotNull(nextUpdate());
    }

    @Test
    public void releaseAfterTheStoredOneIsFoundOnceThisVersionHasReachedIt() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        Context app = RuntimeEnvironment.getApplication();
        // the release stored by an earlier check is the one running now (installed from elsewhere)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(AppUpdateHelper.VERSION_CODE, SystemUtils.getVersionCode(app))
                .putString(AppUpdateHelper.VERSION_URL, "https://" + server.getHost() + "/app/download/1.apk")
                .putString(AppUpdateHelper.VERSION_NAME, "1.0")
                .commit();
        server.apps.publish(8, "8.0", new byte[]{0x50, 0x4b, 3, 4}, "newer");
        AppUpdateHelper.checking = false;
        AppUpdateHelper.shouldCheckNow = true;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3000 && dialog(main) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog appears, which shows that the stored release did not stop the check from
        // finding version 8.
        assertNotNull(dialog(main));
        // The release that was found replaces the stored one in the preferences.
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(app).getInt(AppUpdateHelper.VERSION_CODE, 0));
    }
}
