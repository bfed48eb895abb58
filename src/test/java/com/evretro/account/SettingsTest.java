/*
 * Checks two paths through the settings screen. The account entry starts a different activity
 * depending on whether a user is logged in. Turning off the all-push switch saves it into the
 * shared-preferences file and disables the group switch. Every test reads the preference fragment
 * currently in the content container, and the push test must run pending fragment transactions
 * before that fragment is the new one.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.evretro.LoginProxyActivity;
import com.evretro.R;
import com.evretro.SettingsActivity;
import com.evretro.UserAccountAndSecurityActivity;
import com.evretro.fragment.PushSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the account entry behind the login gate, and the push switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns whatever fragment sits in the content container, cast to a preference fragment; it
     * throws if the container holds another kind.
     */
    private static PreferenceFragmentCompat shown(SettingsActivity settings) {
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.content);
        return (PreferenceFragmentCompat) fragment;
    }

    @Test
    public void accountEntryOpensAccountAndSecurityForALoggedInUser() throws Exception {
        // Logs in through the login screen first, so settings sees a signed-in user.
        Screens.logIn(Screens.server(), "13900000041");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shown(settings).findPreference("setting_account_and_security").performClick();

        assertEquals(UserAccountAndSecurityActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void accountEntryAsksALoggedOutUserToLogIn() throws Exception {
        // Called only for its logout, which makes this user signed out even if an earlier test
        // logged in.
        Screens.server();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shown(settings).findPreference("setting_account_and_security").performClick();

        assertEquals(LoginProxyActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void pushSwitchedOffIsKeptWhereThePushHandlerReadsIt() throws Exception {
        // Needs no server and no login; the push screen works either way.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shown(settings).findPreference("setting_push_notify").performClick();
        // The click only queues the swap to the push fragment; running the transaction now lets
        // `shown` return the new fragment.
        settings.getSupportFragmentManager().executePendingTransactions();
        PreferenceFragmentCompat push = shown(settings);
        assertEquals(PushSettingsFragment.class, push.getClass());

        push.findPreference("settings_push_notify_all").performClick();
        // The default is true, so this passes only if the click actually wrote false into the
        // "evretro_settings" file.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("evretro_settings", Context.MODE_PRIVATE)
                .getBoolean("settings_push_notify_all", true));
        // Switching everything off also disables the per-group switch.
        assertFalse(push.findPreference("settings_push_notify_group").isEnabled());
    }
}
