package com.evretro.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evretro.LoginActivity;
import com.evretro.MainActivity;
import com.evretro.R;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in with mobile and password, and staying logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loggedInAccountIsReadBackByANewMainScreen() throws Exception {
        StubServer server = Screens.server();
        server.accounts.signUp("13900000001", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.login_input_username, "13900000001");
        Screens.type(login, R.id.login_input_password, "secret");
        login.findViewById(R.id.login_btn_submit).performClick();
        Screens.idleUntil(login::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<android.support.v4.app.FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTabByTag("me");
        Screens.idleUntil(() -> main.findViewById(R.id.me_nickname) != null);
        assertEquals("13900000001", ((TextView) main.findViewById(R.id.me_nickname)).getText().toString());
    }
}
