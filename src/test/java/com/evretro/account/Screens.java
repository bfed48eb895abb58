/*
 * Helpers shared by the account tests. `server` points every manager at the shared stub and signs
 * out first, and it must run before a screen makes a request. `type` and `click` act on views by
 * id. `idleUntil` spins the main looper until asynchronous answers arrive. `started` and `account`
 * read what the app did. `logIn` chains these steps to reach a signed-in state through the real
 * login screen.
 */
package com.evretro.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evretro.LoginActivity;
import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.model.BaseManager;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.evretro.util.AccountUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the account tests share: the replacement, typing into a screen, and waiting for its answer. */
class Screens {

    static StubServer server() throws Exception {
        StubServer server = StubServer.shared();
        // The host is a static field read by the managers, so one assignment redirects all of
        // their requests to the stub.
        BaseManager.serverHost = server.getHost();
        // the managers outlive a test: start signed out
        AccountUtils.logout(RuntimeEnvironment.getApplication());
        return server;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then idles the main looper: ButterKnife takes clicks again only after its posted re-enable has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where Volley and the managers answer, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds. Each pass sleeps 10 ms so work on other threads can
        // progress, then runs whatever it posted back to the main looper.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a result that lands on the last
        // pass still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idleUntilToast() throws InterruptedException {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    /** The next activity that the app started, or null. */
    static Intent started() {
        // Robolectric removes the intent it returns, so every call yields a later start. A test
        // that skips one sees the stale intent on its next call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The account that the app keeps as logged in, or null. */
    static NoteRecord account() {
        // Reads the account through the same user manager the app uses, so it reflects logins and
        // logouts done by the screens.
        return ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().getCurrentAccount();
    }

    /** Signs up an account on the replacement and logs it in on the login screen. */
    static void logIn(StubServer server, String mobile) throws InterruptedException {
        server.accounts.signUp(mobile, "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_input_username, mobile);
        type(login, R.id.login_input_password, "secret");
        click(login, R.id.login_btn_submit);
        idleUntil(login::isFinishing);
        // Drains the intent started by the successful login, so a test's next `started()` sees
        // only what its own steps launched.
        started();
    }
}
