package com.evretro.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evretro.model.BaseManager;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the account tests share: the replacement, typing into a screen, and waiting for its answer. */
class Screens {

    static StubServer server() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        return server;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper, where Volley and the managers answer, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next activity that the app started, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
