package com.evretro.util;

import android.content.Context;

import com.b.a.chat.ChatHelper;
import com.evretro.event.account.LogoutEvent;
import com.evretro.model.ManagerProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the current user out: the chat session, the stored account, then tells the screens.
 */
public class AccountUtils {

    public static void logout(Context context) {
        if (context == null) return;
        ChatHelper.getInstance(context).logout2(null);
        ManagerProvider.getInstance(context).getUserManager().logout();
        EventBus.getDefault().post(new LogoutEvent());
    }
}
