/*
 * Runs a chat SDK client as one shared instance and routes its events into the app. Building the
 * instance initializes the SDK only when the current process name matches the app process name
 * from the options. It then applies the options, registers connection, message and group
 * listeners, prepares storage directories and logs in with the current user's id and token.
 * Ordinary messages are checked for mentions and then either posted on EventBus or turned into
 * notifications. Command messages update local group data through managers that are fetched again
 * from ManagerProvider before use.
 */
package com.b.a.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.support.TextUtils;
import com.im.core.ChatCallback;
import com.im.core.GroupChangeAdapter;
import com.im.core.event.ChatMessagesEvent;
import com.im.core.options.ChatOptions;
import com.im.core.options.DefaultChatOptions;
import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.event.entity.EntityFlagEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.GroupKeyEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.util.NotificationHelper;
import com.logging.core.Logger;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ChatHelper {
  /**
   * Created lazily by getInstance under the class lock and never replaced afterwards.
   */
  private static ChatHelper instance;
  protected Context context = null;
  protected ChatOptions chatOptions = null;
  private boolean initialized = false;

  /**
   * The application context is stored, not the one passed in, and initSdk runs here, so the first
   * getInstance call sets up the SDK.
   */
  protected ChatHelper(Context context) {
    this.context = context.getApplicationContext();
    //init ChatHelper
    initSdk();
  }

  /**
   * Only the first caller's context is used; later ctx arguments are ignored once the instance
   * exists.
   */
  public static ChatHelper getInstance(Context ctx) {
    synchronized (ChatHelper.class) {
      if (instance == null) instance = new ChatHelper(ctx);
    }
    return instance;
  }

  /**
   * Returns the name of the running process whose pid matches, or null if the list is null or has
   * no match. An exception for an entry is swallowed, and processName is assigned only after the
   * application info lookup by that process name succeeds.
   */
  private String getProcessName(int pid) {
    String processName = null;
    ActivityManager am = (ActivityManager) this.context.getSystemService("activity");
    List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
    if (infos == null)
      return null;
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = infos.iterator();
    PackageManager pm = this.context.getPackageManager();
    while (iterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo info = iterator.next();
      try {
        if (info.pid == pid) {
          pm.getApplicationLabel(pm.getApplicationInfo(info.processName, 128));
          processName = info.processName;
        }
      } catch (Exception e) {
      }
    }
    return processName;
  }

  UserManager userManager;
  GroupManager groupManager;

  /**
   * Reads fresh managers from the provider each time, so every handler below calls this before
   * using groupManager or userManager.
   */
  private void refreshManagers() {
    ManagerProvider provider = ManagerProvider.getInstance(context);
    groupManager = provider.getGroupManager();
    userManager = provider.getUserManager();
  }

  /**
   * In a process whose name differs, this returns false and leaves initialized false, so no
   * listeners are registered and no login happens there.
   */
  private boolean initSdk() {
    if (this.initialized) return true;
    this.chatOptions = createDefaultOptions();
    // Fallback for a subclass whose createDefaultOptions returns null.
    if (this.chatOptions == null) this.chatOptions = new DefaultChatOptions(this.context);
    String processAppName = getProcessName(android.os.Process.myPid());
    Log.d("HXSDKHelper", "process app name : " + processAppName);
    if ((processAppName == null) || (!processAppName.equalsIgnoreCase(this.chatOptions.getAppProcessName()))) {
      Log.e("HXSDKHelper", "enter the service process!");
      return false;
    }
    Log.d("HXSDKHelper", "initialize EMChat SDK");
    // Order matters: initChatOptions calls EMClient.init, which must precede listener registration
    // and login on EMClient.
    initChatOptions();
    registerListeners();
    PathUtil.getInstance().initDirs(null, "chat", context);
    login();
    this.initialized = true;
    return true;
  }


  public EMConversation getConversation(EMMessage message) {
    return NotificationHelper.conversationOf(message);
  }

  /**
   * Empty hook for disconnect codes other than account removal and login from another device.
   */
  protected void onDisconnected2(int error) {

  }

  protected void onConnected2() {
  }


  public ChatOptions getOptions() {
    return this.chatOptions;
  }

  /**
   * Override point; initSdk falls back to DefaultChatOptions if this returns null.
   */
  protected ChatOptions createDefaultOptions() {
    return new DefaultChatOptions(this.context);
  }

  /**
   * apply the chat options to the SDK
   */
  protected void initChatOptions() {
    Log.d("HXSDKHelper", "init HuanXin Options");
    EMOptions options = new EMOptions();
    options.setAcceptInvitationAlways(false);
    options.setAcceptInvitationAlways(this.chatOptions.isAcceptInvitationAlways());
    options.setRequireAck(this.chatOptions.isRequireAck());
    options.setRequireDeliveryAck(this.chatOptions.isRequireDeliveryAck());
    options.allowChatroomOwnerLeave(this.chatOptions.isAllowChatroomOwnerLeave());
    options.setDeleteMessagesAsExitGroup(this.chatOptions.isDeleteMessagesOnExitGroup());
    options.setAutoAcceptGroupInvitation(this.chatOptions.isAutoAcceptGroupInvitation());
    EMClient.getInstance().init(this.context, options);
    EMClient.getInstance().setDebugMode(this.chatOptions.isDebugMode());
  }

  /**
   * Builds a local received text message that copies the sender, recipient, message id, time, chat
   * type and status of the command message, already delivered and read. The text goes into the
   * cmd_action attribute, flagged by is_cmd_tip, while the body stays empty.
   */
  protected EMMessage createTipMessage(EMMessage emMessage, String tipMessage) {
    EMMessage txtMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
    txtMessage.setFrom(emMessage.getFrom());
    txtMessage.setTo(emMessage.getTo());
    txtMessage.setMsgId(emMessage.getMsgId());
    txtMessage.setMsgTime(emMessage.getMsgTime());
    txtMessage.setChatType(emMessage.getChatType());
    txtMessage.setDelivered(true);
    txtMessage.setUnread(false);
    txtMessage.setStatus(emMessage.status());
    txtMessage.setChatType(emMessage.getChatType());
    txtMessage.setAttribute("is_cmd_tip", true);
    txtMessage.setAttribute("cmd_action", tipMessage);
    EMTextMessageBody txtBody = new EMTextMessageBody("");
    txtMessage.addBody(txtBody);
    return txtMessage;
  }

  /**
   * add global connection listener
   */
  private final EMConnectionListener connectionListener = new EMConnectionListener() {

    @Override
    public void onDisconnected(int error) {
      // Removed account goes to onAccountRemoved, login elsewhere to onConflict, any other code to
      // onDisconnected2.
      if (error == EMError.USER_REMOVED) {
        onAccountRemoved();
      } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
        onConflict();
      } else {
        onDisconnected2(error);
      }
    }

    @Override
    public void onConnected() {
      onConnected2();
    }
  };

  protected void onAccountRemoved() {

  }

  protected void onConflict() {

  }

  /**
   * MessageListener
   */
  private final EMMessageListener messageListener = new EMMessageListener() {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
      // markMentions runs before the messages are dispatched. If any subscriber to
      // ChatMessagesEvent exists, the batch goes to EventBus; otherwise notifications are raised
      // directly.
      boolean localRegistered = EventBus.getDefault().hasSubscriberForEvent(ChatMessagesEvent.class);
      //标记提到自己的群消息
      markMentions(messages);
      if (localRegistered) {
        ChatMessagesEvent event = new ChatMessagesEvent(messages);
        EventBus.getDefault().post(event);
      } else handleReceivedMessages(messages, false);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
      // Command messages take the checkPush path, which handles group actions and raises no
      // notification.
      handleReceivedMessages(messages, true);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
  };


  /**
   * set global listener
   */
  protected void registerListeners() {
    Log.d("HXSDKHelper", "init listener");
    EMClient.getInstance().addConnectionListener(this.connectionListener);
    EMClient.getInstance().chatManager().addMessageListener(this.messageListener);
    EMClient.getInstance().groupManager().addGroupChangeListener(this.groupListener);
  }

  /**
   * The handled flag lets several callers share one event while only the first raises
   * notifications. For a group, every message is notified. Otherwise only the first one is, and an
   * empty list returns without setting handled.
   */
  public void handleChatMessages(ChatMessagesEvent event, boolean isGroup) {
    //notify new message
    if (!event.handled) {
      if (isGroup) NotificationHelper.notifyMessages(this.context, event.messages);
      else {
        if (event.messages == null || event.messages.size() <= 0) return;
        NotificationHelper.notifyMessage(this.context, event.messages.get(0));
      }
      event.handled = true;
    }
  }


  /**
   * loggingIn blocks a second attempt while one is pending. It is cleared at once when the id or
   * token is empty, and otherwise by the success or error callback.
   */
  public void login() {
    if (!isLoggedIn()) {
        if (loggingIn) return;
        loggingIn = true;
      refreshManagers();
      String u = userManager.getCurrentUserId();
      String t = userManager.getThirdPartyToken();
      if (TextUtils.isEmpty(u) || TextUtils.isEmpty(t)) loggingIn = false;
      else EMClient.getInstance().login(u, t, new ChatCallback() {
        @Override
        public void onSuccess() {
          loggingIn = false;
        }

        @Override
        public void onError(int i, String s) {
          super.onError(i, s);
          loggingIn = false;
        }
      });
    }
  }

  private boolean loggingIn = false;

  public boolean isLoggedIn() {
    // Reports a login kept from an earlier session, so this can be true before the SDK reconnects.
    return EMClient.getInstance().isLoggedInBefore();
  }

  /**
   * When not logged in, nothing happens and cb is never called. Otherwise notifications are
   * cleared first, and each SDK callback is forwarded to cb when cb is not null.
   */
  public void logout(final EMCallBack cb) {
    if (isLoggedIn()) {
      NotificationHelper.clearNotifications(this.context);
      EMClient.getInstance().logout(true, new ChatCallback() {
        @Override
        public void onProgress(int i, String s) {
          if (cb != null) cb.onProgress(i, s);
        }

        @Override
        public void onSuccess() {
          if (cb != null) cb.onSuccess();
        }

        @Override
        public void onError(int i, String s) {
          if (cb != null) cb.onError(i, s);
        }
      });
    }
  }

  /**
   * EMGroupChangeListener
   */
  private final EMGroupChangeListener groupListener = new GroupChangeAdapter() {
    @Override
    public void onGroupDestroyed(String cId, String s) {
      //群已经解散
      refreshManagers();
      // Groups not known locally are ignored. A known one gets a toast prefixed with s, and its
      // record is posted as an EntitySaveEvent.
      PhotoRecord r = groupManager.findGroupByChatId(cId);
      if (r != null) {
        ToastUtil.showText(context, s + context.getString(R.string.alert_msg_group_destroyed));
        EventBus.getDefault().post(new EntitySaveEvent(r));
      }
    }
  };

  /**
   * handle the received message
   */
  public void handleReceivedMessages(List<EMMessage> messages, boolean checkPush) {
    // With checkPush false, every message becomes a notification and no command parsing happens.
    if (!checkPush) {
      NotificationHelper.notifyMessages(this.context, messages);
      return;
    }
    refreshManagers();
    // Each message has its own try, so a bad one is logged and the loop continues. Non-command
    // messages and action_user_update do nothing.
    for (EMMessage message : messages) {
      try {
        //        检查是否为透传消息
        if (message.getType() == EMMessage.Type.CMD) {
          EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
          String action = cmdMsgBody.action();
          EMConversation conversation = getConversation(message);
          if ("action_group_silent_all".equals(action)
              || "action_group_silent_all_remove".equals(action)
              || "action_group_members_disable_silence_mode_update".equals(action)) {
            handleGroupSilentCmd(message, action, conversation);
          } else if ("action_group_member_add".equals(action)
              || "action_group_member_removed".equals(action)) {
            handleGroupMemberCmd(message, action);
          } else if ("action_user_update".equals(action)) {

          }
        }
      } catch (Exception e) {
        Logger.error("", e);
      }
    }
  }

  /**
   * 当有成员添加或者退出群组时先更新一次成员和群的本地数据库
   *
   * @throws HyphenateException
   */
  protected void handleGroupMemberCmd(EMMessage message, String action) throws HyphenateException, JSONException {
    String groupId = message.getStringAttribute("cmd_group_id", null);
    JSONArray mbJsonArray = message.getJSONArrayAttribute("cmd_group_member_user_ids");
    // A missing cmd_group_id makes parseLong throw, and the exception reaches the catch in
    // handleReceivedMessages. For example, member_add with ids [5,7] calls
    // fetchMembersByUserIds(account, gId, [5,7], null), while member_removed deletes those two
    // local members. An empty array changes nothing.
    Long gId = Long.parseLong(groupId);
    List<Long> userIds = new ArrayList<>(mbJsonArray.length());
    for (int i = 0; i < mbJsonArray.length(); i++) userIds.add(mbJsonArray.getLong(i));
    boolean addTo = "action_group_member_add".equals(action);
    if (userIds.size() > 0) {
      if (addTo) {
        Long[] uids = new Long[userIds.size()];
        userIds.toArray(uids);
        groupManager.fetchMembersByUserIds(userManager.getCurrentAccount(), gId, uids, null);
      } else groupManager.deleteGroupMembers(gId, userIds);
    }
  }

  /**
   * 更新群禁言等状态
   *
   * @throws HyphenateException
   */
  protected void handleGroupSilentCmd(EMMessage message, String action, EMConversation conversation) throws HyphenateException, JSONException {
    String groupId = message.getStringAttribute("cmd_group_id", null);
    JSONArray mbJsonArray = message.getJSONArrayAttribute("cmd_group_member_disable_silence_mode_user_ids");
    // A missing or empty id array leaves userIds null rather than an empty list.
    int count = mbJsonArray == null ? 0 : mbJsonArray.length();
    //临时封禁名单 只有在指定是存在
    List<Long> userIds = null;
    if (count > 0) {
      userIds = new ArrayList<>(count);
      for (int i = 0; i < count; i++) userIds.add(mbJsonArray.getLong(i));
    }
    // silent_all gives TRUE and silent_all_remove gives FALSE. disable_silence_mode_update leaves
    // null, meaning the whole-group flag is unchanged and only the listed members are updated.
    Boolean changeTo = null;
    if (!"action_group_members_disable_silence_mode_update".equals(action)) {
      changeTo = "action_group_silent_all".equals(action);
    }
    Long gId = Long.parseLong(groupId);
    //更新本地群组状态
    groupManager.updateUserGroupFlags(userManager.getCurrentAccount(), changeTo, gId, userIds);
    // A whole-group change stores a tip message in the conversation and posts a flag event and a
    // ChatMessagesEvent so it is shown. A member-only update posts just a GroupKeyEvent.
    if (changeTo != null) {
      EMMessage notificationMessage = createTipMessage(message, action);
      //save the message
      conversation.insertMessage(notificationMessage);
      //事件通知
      EventBus.getDefault().post(new EntityFlagEvent(gId, changeTo));
      //        打印tip消息
      EventBus.getDefault().post(new ChatMessagesEvent(Collections.singletonList(notificationMessage)));
    } else EventBus.getDefault().post(new GroupKeyEvent(gId));
  }

  /**
   * Returns early on an empty batch or when there is no current user.
   */
  public void markMentions(List<EMMessage> messages) {
    refreshManagers();
    ImageRecord user = userManager.refreshCurrentUser();
    if (CollectionUtils.isEmpty(messages) || user == null) return;
    Long mb = user.getId();
    // Walks from the last message backwards and skips non-text and one-to-one messages. The first
    // match found, the latest in the batch that mentions the current user, sets the conversation
    // ext field to "mention:" plus its id and ends the whole loop.
    for (int i = (messages.size() - 1); i > -1; i--) {
      EMMessage message = messages.get(i);
      if (message.getType() != EMMessage.Type.TXT || message.getChatType() == EMMessage.ChatType.Chat)
        continue;
      // If the mention attribute cannot be read, that message is skipped without any error.
      try {
        JSONArray mentions = message.getJSONArrayAttribute("mention_user_ids");
        if (mentions != null && mentions.length() > 0) {
          boolean isMyMessage = false;
          for (int j = 0; j < mentions.length(); j++) {
            if (mb.equals(mentions.getLong(j))) {
              isMyMessage = true;
              break;
            }
          }
          if (isMyMessage) {
            getConversation(message).setExtField("mention:" + message.getMsgId());
            break;
          }
        }
      } catch (HyphenateException | JSONException e) {
      }
    }
  }
}
