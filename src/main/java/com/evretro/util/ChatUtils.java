/*
 * Chat helpers built on the Hyphenate SDK. They build one-line conversation summaries, pick the
 * last message worth showing, map remote file names to local SDK storage paths, and keep a small
 * shared user cache. buildMessageSummary and fetchUser read the cache by chat name, while
 * cacheUser and the requestUser callback fill it. A summary whose sender is unknown therefore
 * starts a load, and later summaries pick up its result.
 */
package com.evretro.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.callback.ResultCallback;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EntryWeigher;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.Map;

public class ChatUtils {
    /**
     * Every entry weighs 1, so a capacity of 20 keeps at most 20 users; adding a 21st evicts the
     * least recently used entry.
     */
    private static Map<String,ImageRecord> userCache = new ConcurrentLinkedHashMap.Builder<String,ImageRecord>()
            .maximumWeightedCapacity(20).weigher(new EntryWeigher<String,ImageRecord>() {
        @Override
        public int weightOf(String key, ImageRecord value) {
            return 1;
        }
    }).build();

    /**
     * Card and call flags map to fixed description strings, and plain text is shown as is. In a
     * received non-one-to-one chat the sender's nickname and ": " are prefixed, and the content
     * after a prefix is coloured orange. For example, a group image message from "Ann" gives "Ann:
     * " plus the image description, with the orange span running from 5 to the end.
     */
    public static SpannableStringBuilder buildMessageSummary(EMMessage message, Context context) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        int prefixStart = result.length();
        int prefixEnd = prefixStart;
        boolean hasContent = false, hasPrefix = false;
        if (message != null) {
            hasPrefix = (EMMessage.Direct.RECEIVE == message.direct() && message.getChatType() != EMMessage.ChatType.Chat);
            // hasContent starts equal to hasPrefix, so colour is only ever applied together with a
            // prefix.
            hasContent = hasPrefix;
            switch (message.getType()) {
                case TXT:
                    if (message.getBooleanAttribute("is_user_card", false)) {
                        result.append(context.getString(R.string.chat_msg_type_user_card_desc));
                    } else if (message.getBooleanAttribute("is_activities_card", false)) {
                        result.append(context.getString(R.string.chat_msg_type_activities_card_desc));
                    } else if (message.getBooleanAttribute("is_group_card", false)) {
                        result.append(context.getString(R.string.chat_msg_type_group_card_desc));
                    } else if (message.getBooleanAttribute("is_article_card", false)) {
                        result.append(context.getString(R.string.chat_msg_type_article_card_desc));;
                    } else if (message.getBooleanAttribute("is_video_call", false)) {
                        result.append(context.getString(R.string.chat_msg_type_video_call_desc));
                    } else if (message.getBooleanAttribute("is_voice_call", false)) {
                        result.append(context.getString(R.string.chat_msg_type_voice_call_desc));
                    } else if (message.getBooleanAttribute("is_cmd_tip",false)) {
                        // Command tips produce an empty summary before any prefix logic runs.
                        return result;
                    } else {
                        hasContent = false;  //文本消息直接使用消息内容，不需要高亮显示
                        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                        result.append(txtBody.getMessage());
                    }
                    break;
                case IMAGE:
                    result.append(context.getString(R.string.chat_msg_type_image_desc));
                    break;
                case VOICE:
                    result.append(context.getString(R.string.chat_msg_type_voice_desc));
                    break;
                case LOCATION:
                    result.append(context.getString(R.string.chat_msg_type_location_desc));
                    break;
                case VIDEO:
                    result.append(context.getString(R.string.chat_msg_type_video_desc));
                    break;
                case FILE:
                    result.append(context.getString(R.string.chat_msg_type_file_desc));
                    break;
                default:
                    // Unknown types leave the builder empty and turn off both the prefix and the
                    // colour.
                    hasPrefix = false;
                    hasContent = false;
                    break;
            }
        }
        prefixEnd = result.length();
        // An empty summary gets no sender prefix.
        if (hasPrefix && prefixEnd > 0) {
            ImageRecord user = userCache.get(message.getFrom());
            // On a cache miss the sender is looked up through UserManager, and any record found is
            // cached for later summaries.
            if (user == null) {
                user = ManagerProvider.getInstance(context).getUserManager().findUserByChatName(message.getFrom());
                cacheUser(user);
            }
            String prefix = null;
            if (user != null) {
                prefix = user.getNickName() + ": ";
            } else {
                prefix = context.getString(R.string.chat_msg_user_nickname_default) + ": ";
                // Unknown senders show the default nickname for now; the unforced fetch has no
                // callback and only fills the cache for later summaries.
                fetchUser(context, false, message.getFrom(), null);
            }
            result.insert(0,prefix);
            // prefixEnd now marks the end of the inserted prefix, so the colour span covers the
            // content only.
            prefixEnd = prefix.length();
        }
        int end = result.length();
        if (hasContent && prefixEnd < end) {
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour and
            // text inserted at its end does not.
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_orange)), prefixEnd, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static EMMessage getLastVisibleMessage(EMConversation chatConversation) {
        if (chatConversation != null) {
            chatConversation.getLastMessage();
            List<EMMessage> messages = chatConversation.getAllMessages();
            if (messages != null && messages.size() > 0) {
                // Scans from newest to oldest and skips text command tips; returns null when the
                // conversation is empty or holds only tips.
                for (int i = messages.size() - 1; i > -1; i--) {
                    EMMessage m = messages.get(i);
                    if (m.getType() == EMMessage.Type.TXT && m.getBooleanAttribute("is_cmd_tip", false)) {
                        continue;
                    } else {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /**
     * get file path for image message
     */
    public static String getLocalImagePath(String imgFileName){
        // Keeps the text after the last "/", or the whole name when there is none, since
        // lastIndexOf returns -1 and adding 1 gives 0; "a/b/c.jpg" becomes "c.jpg" under the SDK
        // image directory. A null name throws.
        String filName = imgFileName.substring(imgFileName.lastIndexOf("/")+1, imgFileName.length());
        String path = PathUtil.getInstance().getImagePath()+"/"+filName;
        EMLog.d("msg", "image path:" + path);
        return path;
    }

    public static Map<String, ImageRecord> getUserCache() {
        // Returns the live shared map, so writes through it affect summaries and fetchUser.
        return userCache;
    }

    public static void fetchUser(Context context,boolean force,String emName, ResultCallback<ImageRecord> callback) {
        UserManager userManager = ManagerProvider.getInstance(context).getUserManager();
        // force skips the cache. Otherwise a cache hit answers the callback at once and only a
        // miss starts a load.
        if (force) {
            requestUser(true, emName, callback, userManager);
        } else {
            ImageRecord record = userCache.get(emName);
            if (record != null) {
                if (callback != null) callback.onSuccess(record);
            }else{
                requestUser(false, emName, callback, userManager);
            }
        }
    }

    public static void cacheUser(ImageRecord record){
        if(record!=null){
            // Entries are keyed by getChatUsername, while lookups use message.getFrom(), so the two
            // must match for cache hits.
            userCache.put(record.getChatUsername(), record);
        }
    }

    private static void requestUser(boolean force,String emName, final ResultCallback<ImageRecord> callback, UserManager userManager) {
        userManager.loadUserByChatName(force, emName, new ResultCallback<ImageRecord>() {
            @Override
            public void onSuccess(ImageRecord result) {
                // Each loaded record replaces any cached entry under its chat username before the
                // caller's callback runs.
                userCache.put(result.getChatUsername(), result);
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                if (callback != null) callback.onFailure(errorMsg, throwable);
            }
        });
    }

    /**
     * get file path for audio message
     */
    public static String getLocalVoicePath(String audioFileName){
        String filName = audioFileName.substring(audioFileName.lastIndexOf("/")+1, audioFileName.length());
        String path = PathUtil.getInstance().getVoicePath()+"/"+filName;
        EMLog.d("msg", "audio path:" + path);
        return path;
    }


    public static  void clearUserCache(){
        // After clearing, summaries fall back to UserManager lookups until the cache refills.
        userCache.clear();
    }

    /**
     * get file path for video message
     */
    public static String getLocalVideoPath(String videoFileName){
        String filName = videoFileName.substring(videoFileName.lastIndexOf("/")+1, videoFileName.length());
        String path = PathUtil.getInstance().getVideoPath()+"/"+filName;
        EMLog.d("msg", "video path:" + path);
        return path;
    }

    /**
     * get file path for file message
     */
    public static String getLocalFilePath(String fileFileName){
        String filName = fileFileName.substring(fileFileName.lastIndexOf("/")+1, fileFileName.length());
        String path = PathUtil.getInstance().getFilePath()+"/"+filName;
        EMLog.d("msg", "file path:" + path);
        return path;
    }

    /**
     * get thumbnail image path for image and video thumbnail
     */
    public static String getLocalThumbPath(String thumbFileName){
        String filName = thumbFileName.substring(thumbFileName.lastIndexOf("/")+1,thumbFileName.length());
        // "th" is glued directly to the name, so "x.jpg" maps to "thx.jpg" in the image directory.
        String path = PathUtil.getInstance().getImagePath()+"/th"+filName;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }

}
