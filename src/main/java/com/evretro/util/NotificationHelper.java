/*
 * Turns incoming push payloads and chat messages into system notifications, sound and vibration.
 * It keeps a static registry that maps string keys to notification ids, so a later push for the
 * same item replaces its notification and the cancel methods can find it. handlePush parses the
 * push extra JSON, checks the stored settings switches, picks a destination screen and id, and
 * hands off to showNotification. showNotification also keeps a copy of the destination intent,
 * which showPushDialog and startPendingIntent later consume. Chat traffic goes through
 * notifyMessages and notifyConversation, which fetch the peer user or group asynchronously before
 * posting a per-conversation notification and calling alert. All state is static and shared by
 * every caller, and clearNotifications resets the registry and the id counter.
 */
package com.evretro.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.support.TextUtils;
import com.b.a.chat.ChatHelper;
import com.im.core.options.ChatOptions;
import com.evretro.ActivitiesConsultsActivity;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.ActivitiesParticipatorsActivity;
import com.evretro.ArticleDetailActivity;
import com.evretro.ChatActivity;
import com.evretro.GroupHomeActivity;
import com.evretro.GroupVeActivity;
import com.evretro.MainActivity;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.WebClientActivity;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.PushType;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.message.ActivitiesMsgType;
import com.evretro.event.IdleEvent;
import com.evretro.event.entity.EntityClearEvent;
import com.evretro.helper.ActivityPresenter;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.GroupManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.callback.ResultCallback;
import com.almenix.lib.util.CollectionUtils;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.logging.core.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; nothing here creates an instance, and every member works on the process-wide
 * state below.
 */
public class NotificationHelper {

    /**
     * Source of every notification id handed out. Both nextNotificationId and notificationIdForKey
     * advance it, so ids from the two differ until clearNotifications sets it back to 0.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);
    //notification id -> key the notification was created for
    private static final SparseArray<String> notificationKeys = new SparseArray<>();
    /**
     * Copy of the destination intent of the most recent push notification, with its title and
     * message added. It is set in showNotification, read by showPushDialog, and cleared at the
     * start of handlePush and after startPendingIntent launches it.
     */
    private static Intent pendingIntent;

    /**
     * Cached notification sound, looked up on the first ringing alert and reused afterwards; the
     * Samsung stop thread reads this same field.
     */
    private static Ringtone ringtone = null;
    /**
     * Elapsed-realtime milliseconds of the last alert that got past the one-second throttle.
     */
    private static long lastAlertTime;

    /**
     * Activities message types whose notifications cancelActivitiesNotifications removes; AATTEND,
     * ACONSULT and ACONSULTRE are cancelled by their own methods instead.
     */
    private static ActivitiesMsgType[] activitiesMessageTypes = {
            ActivitiesMsgType.AATTENDCANCEL, //取消报名
            ActivitiesMsgType.AAUDITED, //审核通过
            ActivitiesMsgType.AAREJECT, //审核拒绝
            ActivitiesMsgType.AUPDATED //活动详情更新
    };
    /**
     * Push types whose per-activity notifications cancelActivitiesNotifications also removes,
     * keyed the way notificationIdFor builds them.
     */
    private static PushType[] activitiesPushTypes = {
            PushType.ACTIVITIESRECOMMEND, //推荐
            PushType.ACTIVITIESNOTIFY //通知
    };

    /**
     * Set once showPushDialog has shown a dialog for the current pendingIntent and reset by
     * showNotification, so each stored push produces at most one dialog.
     */
    private static boolean dialogShown;

    /**
     * Returns a fresh id that is not registered under any key, so the key-based cancel methods
     * cannot find it; it advances the same counter as keyed ids.
     */
    public static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }

    /**
     * The key is the push type string, an underscore and the item id.
     * cancelActivitiesNotifications rebuilds the same form, so both reach the same registry entry.
     */
    protected static int notificationIdFor(PushType pushType, long key) {
        return notificationIdForKey(pushType.toString() + "_" + key);
    }

    /**
     * Looks the key up by linear scan, and an unknown key gets the next counter value and is
     * registered. Example: with the counter at 3, a first call for key K stores 4 -> K and returns
     * 4. Every later call for K returns 4 until K is cancelled or the registry is cleared.
     * indexOfKey never matches an empty string, so each call with one gets a new id.
     */
    public static int notificationIdForKey(String key) {
        int keyIndex = indexOfKey(key);
        if (keyIndex == -1) {
            int id = notificationIdCounter.incrementAndGet();
            notificationKeys.put(id, key);
            return id;
        }
        // SparseArray keeps its ids sorted, so the index found by indexOfKey is turned back into
        // the id with keyAt.
        return notificationKeys.keyAt(keyIndex);
    }

    /**
     * Builds a high-priority, auto-cancelling chat notification. The text parameters land as
     * follows: title becomes the ticker, contentText the content title and tickerText the body.
     * The chat callers pass the message summary, the peer name and the composed unread line in
     * that order.
     */
    private static NotificationCompat.Builder buildNotification(Context context, PendingIntent pendingIntent,
                                           int iconId, CharSequence title, CharSequence contentText, CharSequence tickerText,
                                           boolean ring, boolean vibrate, boolean light) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(iconId)
                .setTicker(title)
                .setContentTitle(contentText)
                .setContentText(tickerText)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);
        // Each enabled flag adds its default. The chat callers pass ring and vibrate false and
        // light true, so the mask is DEFAULT_LIGHTS alone and sound and vibration come from alert
        // instead.
        int mask = 0;
        mask |= ring ? Notification.DEFAULT_SOUND : 0;
        mask |= vibrate ? Notification.DEFAULT_VIBRATE : 0;
        mask |= light ? Notification.DEFAULT_LIGHTS : 0;
        builder.setDefaults(mask);
        return builder;
    }

    /**
     * Offers the stored push as a dialog, and returns the fragment from showDialog. It returns
     * null unless a push is pending, the presenter is visible and not interactive, the activity
     * exists, and no dialog has yet been shown for that push.
     */
    public static android.support.v4.app.DialogFragment showPushDialog(ActivityPresenter activityPresenter, int requestCode) {
        if (NotificationHelper.pendingIntent != null && activityPresenter != null
                && !activityPresenter.interactive && activityPresenter.isVisible() && !dialogShown) {
            FragmentActivity activity = activityPresenter.getActivity();
            if (activity == null)
                return null;
            // Title and message were copied onto the stored intent by showNotification, not taken
            // from the push bundle here.
            String title = NotificationHelper.pendingIntent.getStringExtra(JPushInterface.EXTRA_TITLE);
            String message = NotificationHelper.pendingIntent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            // Marked before showing, so repeated calls for the same stored push do not stack
            // dialogs.
            dialogShown = true;
            //let the user decide whether to open the pushed page
            return activityPresenter.showDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle(title)
                            .setMessage(message).setRequestCode(requestCode)
                            .setCancelable(true)
                            .setNegativeButtonText(R.string.cancel)
                            .setPositiveButtonText(R.string.common_notify_dialog_confirm)
            );
        }

        return null;
    }

    /**
     * Maps a message to its local conversation. A one-to-one chat is keyed by the sender, and
     * group and chat room messages by the recipient id. The final true creates the conversation if
     * it does not exist yet.
     */
    public static EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type;
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
            type = EMConversation.EMConversationType.Chat;
        } else {
            type = EMConversation.EMConversationType.ChatRoom;
        }
        String userName = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        return chatManager.getConversation(userName, type, true);
    }

    /**
     * Registry key for an activities message, built from the push type, the message type and the
     * activity id. handleActivitiesMessage registers under it, and the consult and attend cancel
     * methods look it up with the same form.
     */
    private static String notificationKey(long activitiesId, ActivitiesMsgType msgType) {
        return PushType.ACTIVITIESMESSAGE.toString() + "_" + msgType.toString() + "_" + activitiesId;
    }

    /**
     * Launches the stored push destination once. The finally clears it whether or not
     * startActivity throws, so a failing intent is not retried.
     */
    public static void startPendingIntent(Activity fromActivity) {
        if (fromActivity != null) {
            if (NotificationHelper.pendingIntent != null) {
                try {
                    fromActivity.startActivity(NotificationHelper.pendingIntent);
                } catch (Exception e) {

                } finally {
                    NotificationHelper.pendingIntent = null;
                }
            }
        }
    }

    /**
     * Empties the key registry and sets the counter to 0, so the next id handed out is 1, and
     * cancels every notification the app has shown. Ids issued before the reset are no longer
     * tracked by any key.
     */
    public static void clearNotifications(Context context) {
        if (context == null)
            return;
        notificationKeys.clear();
        notificationIdCounter.set(0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Entry point for a push bundle; nothing happens without a non-empty extra string. The global
     * switch gates everything, then each case checks its own switch and required id. A case that
     * qualifies sets allow, a destination intent and a keyed id, and only then is showNotification
     * called. Any JSON or other exception is logged and suppresses the notification.
     */
    public static void handlePush(Context context, Bundle bundle) {
        if (context != null && bundle != null) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (TextUtils.isEmpty(extra))
                return;

            //drop the push intent that is still pending
            NotificationHelper.pendingIntent = null;

            //检查全局开关
            boolean allow = PreferenceUtils.getBoolean(context,
                    "evretro_settings",
                    "settings_push_notify_all",
                    true);
            // This check comes after the stored intent is cleared, so a push arriving while
            // notifications are off still discards the earlier pending destination.
            if (!allow)
                return;

            //检查活动开关
            boolean activitiesSwitch = PreferenceUtils.getBoolean(context,
                    "evretro_settings",
                    "settings_push_notify_activities",
                    true);

            //检查圈子开关
            boolean groupSwitch = PreferenceUtils.getBoolean(context,
                    "evretro_settings",
                    "settings_push_notify_group",
                    true);

            // From here allow means "this push produces a notification", and each case must set it
            // explicitly.
            allow = false;
            Intent destIntent = null;
            // 0 stays the id for types that register no key, such as the default case.
            int notificationId = 0;

            try {
                JSONObject jsonObject = new JSONObject(extra);
                PushType pushType = null;
                try {
                    // A missing pushType throws JSONException and lands in the outer catch. A
                    // value that names no constant throws IllegalArgumentException and returns
                    // silently.
                    pushType = PushType.valueOf(jsonObject.getString("pushType"));
                } catch (IllegalArgumentException e) {
                    //unknown push type, ignore
                    return;
                }

                if (pushType != null) {
                    // Read once for the GROUP and GROUPAPPLICATION cases; the default 0 means
                    // absent and fails their > 0 checks.
                    long groupId = jsonObject.optLong("groupId", 0);

                    ManagerProvider.getInstance(context);

                    switch (pushType) {
                        case ACCOUNTLOGIN:
                            AuthHelper.handleAccountLogin(context);
                            allow = true;
                            // Keyed by the type alone, so repeated login pushes reuse one
                            // notification.
                            notificationId = notificationIdForKey(pushType.toString());
                            destIntent = new Intent(context, MainActivity.class);
                            break;
                        case ACTIVITIESRECOMMEND:
                        case ACTIVITIESNOTIFY:
                            long activitiesId = jsonObject.optLong("activitiesId", 0);
                            //if not enable, or no activitiesId attached, then simply ignore
                            if (activitiesSwitch && activitiesId > 0) {
                                allow = true;
                                // Example: a recommend push for activity 7 is keyed by the type
                                // string plus "_7". A second recommend for 7 replaces the first
                                // notification, while a notify push for 7 gets its own.
                                notificationId = notificationIdFor(pushType, activitiesId);
                                destIntent = new Intent(context, ActivitiesDetailActivity.class);
                                destIntent.putExtra("activitiesId", activitiesId);
                            }
                            break;
                        case ACTIVITIESMESSAGE:
                            //if not enable, then simply ignore
                            if (activitiesSwitch) {
                                // That method posts its own notification, possibly after an
                                // asynchronous fetch, so allow stays false here.
                                handleActivitiesMessage(context, bundle, jsonObject);
                            }
                            break;
                        case GROUP:
                            //if not enable, or no groupId attached, then simply ignore
                            if (groupSwitch && groupId > 0) {
                                allow = true;
                                notificationId = notificationIdFor(pushType, groupId);
                                destIntent = new Intent(context, GroupHomeActivity.class);
                                destIntent.putExtra("groupId", groupId);
                            }
                            break;
                        // These two types leave allow false and post nothing.
                        case GROUPUSERDELED:
                            break;
                        case GROUPVERIFY:
                            break;
                        case GROUPAPPLICATION:
                            //刷新圈子申请
                            EventBus.getDefault().post(new EntityClearEvent());
                            // The clear event above fires even when the group switch is off; only
                            // the notification depends on the switch. This destination carries no
                            // group id.
                            if (groupSwitch && groupId > 0) {
                                allow = true;
                                notificationId = notificationIdFor(pushType, groupId);
                                destIntent = new Intent(context, GroupVeActivity.class);
                            }
                            break;
                        case USER:
                            //if no userId attached, then simply ignore
                            long userId = jsonObject.optLong("userId", -1);
                            // Ids of 0 or below count as absent, not only the -1 default.
                            if (userId > 0) {
                                allow = true;
                                notificationId = notificationIdFor(pushType, userId);
                                destIntent = new Intent(context, UserProfileActivity.class);
                                destIntent.putExtra("userId", userId);
                            }
                            break;
                        case ARTICLE:
                            //if no articleId attached, then simply ignore
                            long articleId = jsonObject.optLong("articleId", -1);
                            if (articleId > 0) {
                                allow = true;
                                notificationId = notificationIdFor(pushType, articleId);
                                destIntent = new Intent(context, ArticleDetailActivity.class);
                                destIntent.putExtra("articleId", articleId);
                            }
                            break;
                        case URL:
                            //if no url like thing, the simply ignore
                            String webpageUrl = jsonObject.optString("url");
                            if (TextUtils.isEmpty(webpageUrl))
                                return;
                            allow = true;
                            // The whole URL is part of the key. Each distinct URL gets its own
                            // notification, and a repeat of the same URL replaces it.
                            String uniqueId = pushType.toString() + "_" + webpageUrl;
                            notificationId = notificationIdForKey(uniqueId);
                            destIntent = new Intent(context, WebClientActivity.class);
                            // The URL travels as the intent data rather than as an extra.
                            destIntent.setData(Uri.parse(webpageUrl));
                            break;
                        // Types not listed here still post a notification, with id 0, that opens
                        // the main screen.
                        default:
                            allow = true;
                            destIntent = new Intent(context, MainActivity.class);
                            break;
                    }
                }
            } catch (Exception exception) {
                // Also catches a missing activitiesId, which handleActivitiesMessage throws before
                // its own try block.
                Logger.error(exception, "");
                allow = false;
            }
            if (allow)
                showNotification(context, bundle, destIntent, notificationId);
        }
    }

    /**
     * The id is reserved from the message-type key before the type is dispatched, so a later
     * message of the same type for the same activity replaces the earlier notification. The four
     * types in activitiesMessageTypes open the detail screen at once. Other types first sync the
     * activity and let ActivitiesCallback choose the screen. An unknown message type or any
     * failure inside the try is dropped.
     */
    private static void handleActivitiesMessage(Context context, Bundle bundle, JSONObject jsonObject) throws JSONException {
        ManagerProvider managerProvider = ManagerProvider.getInstance(context);
        ActivitiesManager activitiesManager = managerProvider.getActivitiesManager();
        UserManager userManager = managerProvider.getUserManager();
        long activitiesId = jsonObject.getLong("activitiesId");
        try {
            ActivitiesMsgType msgType = ActivitiesMsgType.valueOf(jsonObject.getString("activitiesMsgType"));
            int notificationId = notificationIdForKey(notificationKey(activitiesId, msgType));
            switch (msgType) {
                case AATTENDCANCEL:
                case AAUDITED:
                case AAREJECT:
                case AUPDATED:
                    //跳转活动详细页面
                    Intent intent = new Intent(context, ActivitiesDetailActivity.class);
                    intent.putExtra("activitiesId", activitiesId);
                    showNotification(context, bundle, intent, notificationId);
                    break;
                default:
                    //先获取活动数据，才知道去哪个页面
                    activitiesManager.syncActivity(userManager.getCurrentAccount(), activitiesId,
                            new ActivitiesCallback(msgType, context, notificationId, bundle));
                    break;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Posts a notification for a conversation after resolving who it is with. One-to-one chats
     * fetch the peer user. Group chats check the group switch and the blacklist, then fetch the
     * group. Other conversation types, such as chat rooms, match no case and post nothing, and
     * failed fetches are ignored.
     */
    public static void notifyConversation(Context context, EMConversation conversation) {
        if (context != null && conversation != null) {
            // The callbacks below capture this application context rather than the caller's
            // context.
            final Context appContext = context.getApplicationContext();
            EMConversation.EMConversationType type = conversation.getType();
            //检查全局开关
            boolean allow = PreferenceUtils.getBoolean(appContext,
                    "evretro_settings",
                    "settings_push_notify_all",
                    true);

            if (!allow)
                return;

            switch (type) {
                case Chat:
                    ChatUtils.fetchUser(appContext, false, conversation.conversationId(),
                            new ResultCallback<ImageRecord>() {
                                @Override
                                public void onSuccess(ImageRecord user) {
                                    notifyUserConversation(conversation, appContext, user);
                                }

                                @Override
                                public void onFailure(String message, Throwable error) {

                                }
                            });
                    break;
                case GroupChat:
                    //检查圈子开关
                    allow = PreferenceUtils.getBoolean(appContext,
                            "evretro_settings",
                            "settings_push_notify_group",
                            true);
                    if (!allow)
                        return;
                    ManagerProvider managerProvider = ManagerProvider.getInstance(appContext);
                    GroupManager groupManager = managerProvider.getGroupManager();
                    // Without a current user the group path stops, since the blacklist check needs
                    // the uid.
                    ImageRecord currentUser = managerProvider.getUserManager().refreshCurrentUser();
                    if (currentUser != null) {
                        if (groupManager.isBlacklisted(conversation.conversationId(), currentUser.getUid())) {
                            //忽略消息黑名单
                            return;
                        }
                        // notifyGroupConversation repeats the switch and blacklist checks when
                        // this fetch returns.
                        groupManager.fetchGroupByChatId(conversation.conversationId(),
                                new ResultCallback<PhotoRecord>() {
                                    @Override
                                    public void onSuccess(PhotoRecord group) {
                                        notifyGroupConversation(conversation, appContext, group);
                                    }

                                    @Override
                                    public void onFailure(String message, Throwable error) {

                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * Only plays sound or vibration for one incoming message; it posts no notification. The global
     * switch and the chat options' notify flag gate it. Group messages also need the group switch,
     * a current user, and a group that has not blacklisted that user.
     */
    public static void notifyMessage(Context context, EMMessage message) {
        if (message != null && context != null) {
            //检查全局开关
            boolean allow = PreferenceUtils.getBoolean(context,
                    "evretro_settings",
                    "settings_push_notify_all",
                    true);
            if (!allow)
                return;

            ChatOptions chatOptions = ChatHelper.getInstance(context).getOptions();
            if (!chatOptions.isNotifyEnabled()) {
                //未开启通知消息
                return;
            }
            boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
            if (group) {
                //检查圈子开关
                allow = PreferenceUtils.getBoolean(context,
                        "evretro_settings",
                        "settings_push_notify_group",
                        true);
                if (!allow)
                    return;
                ManagerProvider managerProvider = ManagerProvider.getInstance(context);
                UserManager userManager = managerProvider.getUserManager();
                GroupManager groupManager = managerProvider.getGroupManager();
                ImageRecord currentUser = userManager.refreshCurrentUser();
                if (currentUser != null) {
                    // For a group message getTo is the group's chat id, the same id conversationOf
                    // uses to find its conversation.
                    if (groupManager.isBlacklisted(message.getTo(), currentUser.getUid())) {
                        //忽略消息黑名单
                        return;
                    }
                } else
                    return;
            }
            // alert throttles itself to once per second, so a burst of messages rings once.
            alert(context, chatOptions.isVibrateEnabled(), chatOptions.isSoundEnabled());
        }
    }

    /**
     * Cancels every notification of one activity that the attend and consult methods do not cover:
     * 4 message-type keys plus 2 push-type keys. A null id does nothing.
     */
    public static void cancelActivitiesNotifications(Context context, Long activitiesId) {
        if (activitiesId == null)
            return;
        // The two arrays give 4 + 2 = 6 slots, which the two loops fill in order.
        int keysCount = activitiesMessageTypes.length + activitiesPushTypes.length;
        String[] keys = new String[keysCount];
        int index = 0;
        for (ActivitiesMsgType activitiesMessageType : activitiesMessageTypes) {
            // Same form as notificationKey, spelled out here; the concatenation calls the enum's
            // toString just as notificationKey does.
            keys[index] = PushType.ACTIVITIESMESSAGE + "_"
                    + activitiesMessageType.toString() + "_"
                    + activitiesId;
            index++;
        }
        for (PushType activitiesPushType : activitiesPushTypes) {
            // Same form as the key notificationIdFor builds for ACTIVITIESRECOMMEND and
            // ACTIVITIESNOTIFY pushes.
            keys[index] = activitiesPushType.toString() + "_" + activitiesId;
            index++;
        }
        cancelNotifications(context, keys);
    }

    //cancels the notification registered under the given key
    public static void cancelNotification(Context context, String key) {
        cancelNotifications(context, new String[]{key});
    }

    /**
     * Collapses a batch of messages to their conversations first, so a conversation with several
     * new messages is notified once. A null or empty list does nothing.
     */
    public static void notifyMessages(Context context, List<EMMessage> emMessages) {
        if (context != null && !CollectionUtils.isEmpty(emMessages)) {
            Set<EMConversation> conversations = new HashSet<>(emMessages.size());
            for (EMMessage emMessage : emMessages) {
                conversations.add(conversationOf(emMessage));
            }
            for (EMConversation conversation : conversations) {
                notifyConversation(context, conversation);
            }
        }
    }

    /**
     * Plays the alert sound and vibration, at most once per second. The timestamp is stored before
     * the silent-mode check, so a call that returns because the ringer is silent still starts a
     * new one-second window. Any exception is printed and swallowed.
     */
    public static void alert(final Context context, final boolean vibrate, final boolean ring) {
        long curTime = SystemClock.elapsedRealtime();
        // Example: for alerts at 5000 ms and 5600 ms since boot, the second is skipped because 600
        // < 1000. One at 6100 ms plays, since 6100 - 5000 = 1100.
        if (curTime - lastAlertTime < 1000) {
            // received new messages within 1 second, notify only once
            return;
        }

        try {
            lastAlertTime = SystemClock.elapsedRealtime();
            // 判断是否处于静音模式
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Logger.debug("in slient mode now");
                return;
            }

            if (vibrate) {
                // Pattern: wait 0 ms, vibrate 180, pause 80, vibrate 120; the repeat index -1
                // plays it once.
                long[] pattern = new long[]{0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }

            if (ring) {
                // If the default notification sound cannot be resolved, the call returns without
                // ringing. The field stays null, so the lookup is tried again on the next ringing
                // alert.
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(context, notificationUri);
                    if (ringtone == null) {
                        Logger.warn("cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }
                }

                // A sound that is still playing is left alone rather than restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // on samsung devices stop the ringtone after 3s if it is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        // The stop runs on its own thread after a 3000 ms sleep, so the caller is
                        // not blocked. It reads the shared ringtone field, which holds the same
                        // object played here.
                        Thread ctlThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone != null && ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the notification registered under each key and unregisters it. Keys never
     * registered, or already cancelled, are skipped. The counter is not rewound, so a key
     * registered again later receives a new id. A null context or no keys does nothing.
     */
    protected static void cancelNotifications(Context context, String... keys) {
        if (context != null) {
            if (keys != null && keys.length != 0) {
                for (String key : keys) {
                    int notificationIndex = indexOfKey(key);
                    if (notificationIndex != -1) {
                        // The id is read before removeAt, because after removal the index refers
                        // to a different entry.
                        int notificationId = notificationKeys.keyAt(notificationIndex);
                        notificationKeys.removeAt(notificationIndex);
                        NotificationManager nm = (NotificationManager) context.
                                getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.cancel(notificationId);
                    }
                }
            }
        }
    }

    /**
     * Tags the destination as opened from a push and carries the push message id; it changes the
     * intent it is given.
     */
    private static void attachPushExtras(Intent pendingIntent, Bundle bundle) {
        if (pendingIntent != null && bundle != null) {
            pendingIntent.putExtra("pageRefer", "re_push");
            pendingIntent.putExtra(JPushInterface.EXTRA_MSG_ID, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        }
    }

    /**
     * Returns the index in notificationKeys of the entry whose value equals key, or -1; an empty
     * or null key always gives -1. The cost grows with the number of registered keys.
     */
    private static int indexOfKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < notificationKeys.size(); i++) {
                if (notificationKeys.valueAt(i).equals(key))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Posts a push notification with the push title and message, and records its destination. The
     * intent is tagged first and then copied into the static field, so both carry those extras.
     * Only the copy also gets the title and message that showPushDialog reads. dialogShown is
     * reset so the new push can prompt again.
     */
    private static void showNotification(Context context, Bundle bundle, Intent pendingIntent, int notificationId) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String messageContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        //build the notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(messageContent);
        attachPushExtras(pendingIntent, bundle);
        NotificationHelper.pendingIntent = new Intent(pendingIntent);
        NotificationHelper.pendingIntent.putExtra(JPushInterface.EXTRA_TITLE, title);
        NotificationHelper.pendingIntent.putExtra(JPushInterface.EXTRA_MESSAGE, messageContent);
        dialogShown = false;
        // notificationId doubles as the PendingIntent request code. With FLAG_UPDATE_CURRENT, a
        // repeat for the same id replaces the old extras, while different ids get separate
        // PendingIntents.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId,
                pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Inbox style with one line shows the full message when the notification is expanded.
        NotificationCompat.InboxStyle inBoxStyle = new NotificationCompat.InboxStyle();
        inBoxStyle.setBigContentTitle(title);
        inBoxStyle.addLine(messageContent);
        builder.setStyle(inBoxStyle);

        // The same id replaces any notification already shown for that key.
        manager.notify(notificationId, builder.build());

        // Posted after every push notification shown through here, including those from
        // ActivitiesCallback.
        EventBus.getDefault().post(new IdleEvent());
    }

    /**
     * Cancels the consult and consult-reply notifications of one activity, with keys built by
     * notificationKey; a null id does nothing.
     */
    public static void cancelConsultNotifications(Context context, Long activitiesId) {
        if (activitiesId == null)
            return;
        cancelNotifications(context,
                new String[]{
                        notificationKey(activitiesId, ActivitiesMsgType.ACONSULT),
                        notificationKey(activitiesId, ActivitiesMsgType.ACONSULTRE)
                });
    }

    /**
     * Posts or refreshes the single notification of a group conversation. The switches and
     * blacklist are checked again because this runs after the asynchronous group fetch. A
     * conversation with no unread messages posts nothing.
     */
    private static void notifyGroupConversation(EMConversation conversation, Context context, PhotoRecord group) {
        //检查全局开关
        boolean allow = PreferenceUtils.getBoolean(context,
                "evretro_settings",
                "settings_push_notify_all",
                true);
        if (!allow)
            return;
        //检查圈子开关
        allow = PreferenceUtils.getBoolean(context,
                "evretro_settings",
                "settings_push_notify_group",
                true);
        if (!allow)
            return;
        ManagerProvider managerProvider = ManagerProvider.getInstance(context);
        GroupManager groupManager = managerProvider.getGroupManager();
        ImageRecord currentUser = managerProvider.getUserManager().refreshCurrentUser();
        if (currentUser != null) {
            if (groupManager.isBlacklisted(conversation.conversationId(), currentUser.getUid())) {
                //忽略消息黑名单
                return;
            }
        } else
            return;

        int unreadCount = conversation.getUnreadMsgCount();

        if (unreadCount <= 0) {
            return;
        }

        String messageCount = String.valueOf(unreadCount);

        Intent pendingIntent = new Intent(context, ChatActivity.class);
        pendingIntent.putExtra("toChat", group);
        // Keyed by the conversation id, so each conversation has one notification that later
        // messages update. These keys share one registry with the push keys.
        int notificationId = notificationIdForKey(conversation.conversationId());
        PendingIntent intent = PendingIntent.getActivity(
                context,
                notificationId,
                pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        String messageSummary = ChatUtils.buildMessageSummary(conversation.getLastMessage(), context).toString();
        // The ticker is the unread-count format string filled with the count, e.g. "3" for three
        // unread, followed directly by the last message summary.
        String ticker = context.getString(R.string.notify_chat_msg_unread_count_format, messageCount) + messageSummary;

        // In buildNotification's order, the summary becomes the ticker, the group name the title
        // and the unread line the body. Only lights are requested, because alert below handles
        // sound and vibration.
        NotificationCompat.Builder builder = buildNotification(context, intent, R.mipmap.ic_launcher, messageSummary, group.getName(),
                ticker, false, false, true);

        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, notification);

        ChatOptions chatOptions = ChatHelper.getInstance(context).getOptions();
        alert(context, chatOptions.isVibrateEnabled(), chatOptions.isSoundEnabled());

    }

    /**
     * One-to-one counterpart of notifyGroupConversation. It re-checks only the global switch, and
     * it also stops when the last message yields an empty summary.
     */
    private static void notifyUserConversation(EMConversation conversation, Context context, ImageRecord user) {

        boolean allow = PreferenceUtils.getBoolean(context,
                "evretro_settings",
                "settings_push_notify_all",
                true);
        if (!allow)
            return;

        int unreadCount = conversation.getUnreadMsgCount();

        if (unreadCount <= 0) {
            return;
        }

        String messageSummary = ChatUtils.buildMessageSummary(conversation.getLastMessage(), context).toString();
        if (TextUtils.isEmpty(messageSummary))
            return;

        Intent pendingIntent = new Intent(context, ChatActivity.class);
        pendingIntent.putExtra("toChat", user);
        // Keyed by the conversation id like the group path, so each chat keeps one notification
        // that later messages update.
        int notificationId = notificationIdForKey(conversation.conversationId());
        PendingIntent intent = PendingIntent.getActivity(
                context,
                notificationId,
                pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The ticker reads as the formatted unread count, then the user nick name, a colon, and the
        // summary.
        String ticker = context.getString(R.string.notify_chat_msg_unread_count_format,
                String.valueOf(unreadCount)) + user.getNickName() + ":" + messageSummary;

        NotificationCompat.Builder builder = buildNotification(context, intent, R.mipmap.ic_launcher, messageSummary, user.getNickName(),
                ticker, false, false, true);

        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, notification);

        ChatOptions chatOptions = ChatHelper.getInstance(context).getOptions();
        alert(context, chatOptions.isVibrateEnabled(), chatOptions.isSoundEnabled());
    }

    /**
     * Cancels the attend notification of one activity; a null id does nothing.
     */
    public static void cancelAttendNotifications(Context context, Long activitiesId) {
        if (activitiesId == null)
            return;
        cancelNotifications(context, notificationKey(activitiesId, ActivitiesMsgType.AATTEND));
    }

    /**
     * Holds a pending activities message until the activity sync returns, then picks the screen
     * from the message type. Only AATTEND, ACONSULT and ACONSULTRE produce a notification. Any
     * other type leaves destIntent null and nothing is posted, and a failed sync posts nothing
     * either.
     */
    private static class ActivitiesCallback implements ResultCallback<ActivitiesJson> {
        private ActivitiesMsgType messageType;
        private Context context;
        private int notificationId;
        private Bundle bundle;

        public ActivitiesCallback(ActivitiesMsgType messageType, Context context,
                                  int notificationId, Bundle bundle) {
            this.messageType = messageType;
            // Only the application context is kept, so the callback does not hold on to the
            // caller's context while the sync runs.
            this.context = context.getApplicationContext();
            this.notificationId = notificationId;
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(ActivitiesJson activities) {
            Intent destIntent = null;
            switch (messageType) {
                case AATTEND:
                    //参加
                    destIntent = new Intent(context, ActivitiesParticipatorsActivity.class)
                            .putExtra("participatorsType", 1);
                    break;
                case ACONSULT:
                    //咨询
                    destIntent = new Intent(context, ActivitiesConsultsActivity.class);
                    break;
                case ACONSULTRE:
                    //咨询回复
                    destIntent = new Intent(context, ActivitiesConsultsActivity.class);
                    break;
            }
            if (destIntent != null) {
                // The synced activity is passed whole to the chosen screen, together with the id
                // and push text captured earlier.
                destIntent.putExtra("activities", activities);
                showNotification(context, bundle, destIntent, notificationId);
            }
        }

        @Override
        public void onFailure(String message, Throwable error) {

        }
    }
}
