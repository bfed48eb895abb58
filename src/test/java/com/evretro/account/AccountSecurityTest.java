/*
 * Runs the account and security page against the stub server. The mobile test opens the bind
 * screen from the page and pauses and stops the page, as happens when another screen covers it. It
 * binds a new mobile with the SMS code the stub records, then restarts and resumes the page to
 * check that it re-reads the account. The WeChat test checks the failure toast built from the
 * platform's name.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evretro.R;
import com.evretro.UserAccountAndSecurityActivity;
import com.evretro.UserBindMobileActivity;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account and security page: binding another mobile, and binding a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Test
    public void boundMobileIsShownOnReturn() throws Exception {
        StubServer server = Screens.server();
        Screens.logIn(server, "13900000031");
        ActivityController<UserAccountAndSecurityActivity> page = Robolectric.buildActivity(UserAccountAndSecurityActivity.class).setup();
        Screens.click(page.get(), R.id.user_account_and_security_bind_mobile);
        // Pausing and stopping the page first makes the return go through restart and resume, as
        // it would on a device.
        page.pause().stop();
        UserBindMobileActivity bind = Robolectric.buildActivity(UserBindMobileActivity.class, Screens.started()).setup().get();
        Screens.type(bind, R.id.user_bind_mobile_mobile, "13900000032");
        Screens.type(bind, R.id.user_bind_mobile_password, "secret");
        Screens.type(bind, R.id.user_bind_mobile_new_password, "secret2");
        Screens.click(bind, R.id.user_bind_mobile_get_sms_code);
        // The server holds a code only after the request is handled, so the test waits for it
        // before typing it.
        Screens.idleUntil(() -> server.accounts.smsCode("13900000032") != null);
        Screens.type(bind, R.id.user_bind_mobile_sms_code, server.accounts.smsCode("13900000032"));
        Screens.click(bind, R.id.user_bind_mobile_submit);
        Screens.idleUntil(bind::isFinishing);

        // After resume the status must show the new mobile, and the stored account's uid must
        // equal the one the server holds for that mobile.
        page.restart().resume();
        assertEquals("13900000032", ((TextView) page.get().findViewById(R.id.user_account_and_security_bind_mobile_status)).getText().toString());
        assertEquals(server.accounts.uid("13900000032"), (long) Screens.account().getUid());
    }

    @Test
    public void weChatBindingWithoutTheClientFails() throws Exception {
        Screens.logIn(Screens.server(), "13900000033");
        UserAccountAndSecurityActivity page = Robolectric.buildActivity(UserAccountAndSecurityActivity.class).setup().get();
        Screens.click(page, R.id.user_account_and_security_bind_wechat);
        // The failure is reported only by a toast, so the test waits for one before reading it.
        Screens.idleUntilToast();

        String name = RuntimeEnvironment.getApplication().getString(R.string.ssdk_wechat);
        // The expected text is the error string formatted with the platform name from resources,
        // so it follows the app's own wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_third_account_bind_failed, name), ShadowToast.getTextOfLatestToast());
    }
}
