/*
 * Drives the sign-up screen end to end against the shared stub server. Each test opens the
 * register screen the way a user reaches it, from the login gate, then types into its fields and
 * clicks. The tests differ in where the flow stops: after a real texted code, at the client's
 * mobile check, or at the server's rejection of a code. Results are read from the stub's account
 * records, the latest toast and the account the app keeps as logged in.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evretro.LoginProxyActivity;
import com.evretro.R;
import com.evretro.RegisterActivity;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with a verification code, reached from the login gate. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Builds the gate and clicks its register entry, then takes the intent the gate started and
     * builds the register screen from it. This way the screen gets whatever extras the gate puts
     * in, rather than an intent made by hand.
     */
    private static RegisterActivity openFromTheGate() {
        LoginProxyActivity gate = Robolectric.buildActivity(LoginProxyActivity.class).setup().get();
        Screens.click(gate, R.id.login_register);
        Intent intent = Screens.started();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithTheTextedCodeAndIsLoggedIn() throws Exception {
        StubServer server = Screens.server();
        RegisterActivity register = openFromTheGate();
        Screens.type(register, R.id.register_input_username, "13900000011");
        Screens.type(register, R.id.register_input_jcaptcha, "ab12");
        Screens.click(register, R.id.register_btn_get_sms_code);
        // The code is made on the stub's side, so the test waits until the stub has recorded one
        // for this mobile and then types that same code.
        Screens.idleUntil(() -> server.accounts.smsCode("13900000011") != null);
        Screens.type(register, R.id.register_input_sms_code, server.accounts.smsCode("13900000011"));
        Screens.type(register, R.id.register_input_password, "secret");
        Screens.click(register, R.id.register_btn_submit);
        // The screen finishing is the only sign of success the test waits for; the account check
        // below relies on the login having been stored by then.
        Screens.idleUntil(register::isFinishing);

        // The uid the stub gave this mobile must be the uid of the account the app now holds, so
        // sign-up also logged the user in.
        assertEquals(server.accounts.uid("13900000011"), (long) Screens.account().getUid());
    }

    @Test
    public void illegalMobileGetsNoCode() throws Exception {
        StubServer server = Screens.server();
        RegisterActivity register = openFromTheGate();
        Screens.type(register, R.id.register_input_username, "1390");
        Screens.type(register, R.id.register_input_jcaptcha, "ab12");
        Screens.click(register, R.id.register_btn_get_sms_code);

        // A four-digit mobile is rejected before any request is made, so the toast is already
        // there after the click's looper idle, and no wait is needed.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_illegal_mobile_input), ShadowToast.getTextOfLatestToast());
        assertNull(server.accounts.smsCode("1390"));
    }

    @Test
    public void wrongCodeShowsTheServersAnswer() throws Exception {
        StubServer server = Screens.server();
        RegisterActivity register = openFromTheGate();
        Screens.type(register, R.id.register_input_username, "13900000012");
        Screens.type(register, R.id.register_input_jcaptcha, "ab12");
        // No code was requested for this mobile, so the stub refuses it. The toast below shows the
        // stub's own message text unchanged.
        Screens.type(register, R.id.register_input_sms_code, "000000x");
        Screens.type(register, R.id.register_input_password, "secret");
        Screens.click(register, R.id.register_btn_submit);
        Screens.idleUntilToast();

        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        // A rejected sign-up leaves the app signed out.
        assertNull(Screens.account());
    }
}
