/*
 * Robolectric tests of login and logout against the stub server through the Screens helpers. Each
 * test starts the server, may log an account in, then opens LoginActivity, MainActivity on its
 * "me" tab or PasswordModifyActivity, and checks toasts, the screen started next or
 * Screens.account(). The last two tests expire an account's sessions on the server and wait for
 * the device to drop its account; in the first of them a refused request must also open the login
 * gate.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.evretro.LoginActivity;
import com.evretro.LoginProxyActivity;
import com.evretro.MainActivity;
import com.evretro.PasswordModifyActivity;
import com.evretro.R;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with mobile and password, staying logged in, the login gate and being logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds a fresh main screen and switches its tab host to the "me" tab, which shows either the
     * user's nickname or a login button.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTabByTag("me");
        return main;
    }

    @Test
    public void loggedInAccountIsReadBackByANewMainScreen() throws Exception {
        Screens.logIn(Screens.server(), "13900000001");

        MainActivity main = meTab();
        Screens.idleUntil(() -> main.findViewById(R.id.me_nickname) != null);
        // The nickname shown equals the mobile number the account logged in with.
        assertEquals("13900000001", ((TextView) main.findViewById(R.id.me_nickname)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() throws Exception {
        Screens.server().accounts.signUp("13900000002", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.login_input_username, "13900000002");
        Screens.type(login, R.id.login_input_password, "guessed");
        Screens.click(login, R.id.login_btn_submit);
        Screens.idleUntilToast();

        // The toast text doubles as the assertion message; after the refusal no account may be
        // stored.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("wrong username or password"));
        assertNull(Screens.account());
    }

    @Test
    public void weiboButtonAsksWeiboForTheUser() throws Exception {
        Screens.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.login_btn_sina);
        Screens.idleUntilToast();

        // the sign-in stand-in reaches no Weibo client, so the attempt is reported as failed
        assertEquals(login.getString(R.string.error_msg_third_login_failed, login.getString(R.string.ssdk_sinaweibo)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutMeTabLeadsToTheLoginScreen() throws Exception {
        Screens.server();
        MainActivity main = meTab();
        // Logged out, the me tab shows a login button instead of the nickname.
        Screens.idleUntil(() -> main.findViewById(R.id.login_login) != null);

        Screens.click(main, R.id.login_login);
        assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void refusedSessionLogsOutTheMeTabAndOpensTheLoginGate() throws Exception {
        StubServer server = Screens.server();
        Screens.logIn(server, "13900000003");
        MainActivity main = meTab();
        Screens.idleUntil(() -> main.findViewById(R.id.me_nickname) != null);
        PasswordModifyActivity modify = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
        Screens.type(modify, R.id.password_modify_input_username, "13900000003");
        Screens.type(modify, R.id.password_modify_input_origin_password, "secret");
        Screens.type(modify, R.id.password_modify_input_new_password, "secret2");
        // refused from here on; the push that tells this device (a log in elsewhere) comes after the submit
        server.accounts.expireSessions("13900000003");
        Screens.click(modify, R.id.password_modify_btn_submit);
        // Waits first for the account to be dropped, whether by the push or by the refused answer.
        Screens.idleUntil(() -> Screens.account() == null);
        // the push may log this device out before the refused answer comes and opens the gate
        Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The wait above peeks the application's shadow, where the start of the gate is recorded.
        Intent gate = Screens.started();
        assertEquals(LoginProxyActivity.class.getName(), gate.getComponent().getClassName());
        // the me tab left open shows the login instead of the old user
        Screens.idleUntil(() -> main.findViewById(R.id.login_login) != null);
    }

    @Test
    public void logInElsewhereLogsThisDeviceOut() throws Exception {
        StubServer server = Screens.server();
        Screens.logIn(server, "13900000004");
        // Expiring the sessions, with no request from this device, must be enough to log it out.
        server.accounts.expireSessions("13900000004");
        Screens.idleUntil(() -> Screens.account() == null);
    }
}
