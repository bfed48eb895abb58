/*
 * Runs the password screens against the stub server. The reset test reaches PasswordResetActivity
 * from the login screen's link and types the SMS code the stub recorded; a successful reset leaves
 * the account stored. modifyFromAccountAndSecurity opens the change screen from the account and
 * security page, fills it in and submits. Each caller then waits for either the finish or the
 * error toast.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evretro.LoginActivity;
import com.evretro.PasswordModifyActivity;
import com.evretro.PasswordResetActivity;
import com.evretro.R;
import com.evretro.UserAccountAndSecurityActivity;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password from the login screen, and changing it from account and security. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        StubServer server = Screens.server();
        // The account is signed up but not logged in, so any stored account after the reset comes
        // from the reset itself.
        server.accounts.signUp("13900000021", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.login_reset_password);
        Intent intent = Screens.started();
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();
        Screens.type(reset, R.id.password_reset_input_username, "13900000021");
        Screens.click(reset, R.id.password_reset_get_sms_code);
        // Waits for the server to record a code for this mobile, then types it back.
        Screens.idleUntil(() -> server.accounts.smsCode("13900000021") != null);
        Screens.type(reset, R.id.password_reset_input_sms_code, server.accounts.smsCode("13900000021"));
        Screens.type(reset, R.id.password_reset_input_password, "newsecret");
        Screens.click(reset, R.id.password_reset_btn_submit);
        Screens.idleUntil(reset::isFinishing);

        assertEquals("13900000021", Screens.account().getUsername());
    }

    /**
     * The new password is always "changed1" and the old one comes from the caller, so the same
     * helper drives both the success and the refusal.
     */
    private static PasswordModifyActivity modifyFromAccountAndSecurity(String mobile, String oldPassword) {
        UserAccountAndSecurityActivity security = Robolectric.buildActivity(UserAccountAndSecurityActivity.class).setup().get();
        Screens.click(security, R.id.user_account_and_security_modify_pwd);
        PasswordModifyActivity modify = Robolectric.buildActivity(PasswordModifyActivity.class, Screens.started()).setup().get();
        Screens.type(modify, R.id.password_modify_input_username, mobile);
        Screens.type(modify, R.id.password_modify_input_origin_password, oldPassword);
        Screens.type(modify, R.id.password_modify_input_new_password, "changed1");
        // Returns right after submit without waiting, since each test waits for a different
        // outcome.
        Screens.click(modify, R.id.password_modify_btn_submit);
        return modify;
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() throws Exception {
        StubServer server = Screens.server();
        Screens.logIn(server, "13900000022");
        PasswordModifyActivity modify = modifyFromAccountAndSecurity("13900000022", "secret");
        Screens.idleUntil(modify::isFinishing);

        // A fresh login with the new password shows the change reached the server; the login
        // screen finishes only on success.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.login_input_username, "13900000022");
        Screens.type(login, R.id.login_input_password, "changed1");
        Screens.click(login, R.id.login_btn_submit);
        Screens.idleUntil(login::isFinishing);
        assertNotNull(Screens.account());
    }

    @Test
    public void wrongOldPasswordShowsTheServersAnswer() throws Exception {
        Screens.logIn(Screens.server(), "13900000023");
        modifyFromAccountAndSecurity("13900000023", "guessed");
        Screens.idleUntilToast();

        // The toast shows the server's message as it came.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }
}
