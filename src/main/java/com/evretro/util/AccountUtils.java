/*
 * A single static entry point for sign-out that other helpers, such as AuthHelper, call; every
 * step needs the context.
 */
package com.evretro.util;

import android.content.Context;

import com.b.a.chat.ChatHelper;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ManagerProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the current user out: the chat session, the stored account, then tells the screens.
 */
public class AccountUtils {

    public static void logout(Context context) {
        // A null context makes the whole sign-out do nothing.
        if (context == null) return;
        ChatHelper.getInstance(context).logout(null);
        // The account is read before the user manager's logout, so the event carries the account
        // being signed out.
        NoteRecord account = ManagerProvider.getInstance(context).getUserManager().getCurrentAccount();
        ManagerProvider.getInstance(context).getUserManager().logout();
        EventBus.getDefault().post(new FamilyCacheEvent(account));
    }
}
