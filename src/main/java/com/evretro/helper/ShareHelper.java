/*
 * Shows a grid bottom sheet of share targets for one content object, then either shares it through
 * ShareSDK to an external platform or, for any other menu item, lets the signed-in user pick
 * groups and followed users and sends it as chat card messages. show stores the object and request
 * code; a click runs selectPlatform and then shareNow, where buildShareParams picks a builder by
 * runtime type. The in-app path returns through onActivityResult, which the host must forward. The
 * invitation code added to built links is static, shared by all instances and filled
 * asynchronously.
 */
package com.evretro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cocosw.bottomsheet.BottomSheet;
import com.evretro.LoginProxyActivity;
import com.evretro.R;
import com.evretro.ShareSelectActivity;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.ShareContent;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.JsonUtils;
import com.evretro.util.StringUtils;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ToastUtil;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareHelper {

    /**
     * The object being shared. The builders and sendToConversation read it when a click or result
     * arrives, so a cached sheet shown again for a new object still shares the new one.
     */
    private Object shareObject;
    /**
     * Passed to startActivityForResult and compared in onActivityResult, so this helper can tell
     * its own result from others.
     */
    private int requestCode;
    Context context;
    Activity activity;
    Fragment fragment;
    /**
     * Title and menu resource ids for the sheet; they are read only when the sheet is first built.
     */
    private int titleRes;
    private int menuRes;
    /**
     * Created on the first show and only shown again afterwards; its listener reads the fields
     * when clicked, so reuse is fine.
     */
    private BottomSheet bottomSheet;
    /**
     * The chosen ShareSDK platform, or null when the clicked item is none of the five external
     * targets. Every builder calls getName on it, which is why they run only when it is non-null.
     */
    Platform platform;
    /**
     * Recreated by buildShareParams for each external share and filled by exactly one builder, or
     * left empty for an unmatched type.
     */
    Platform.ShareParams shareParams;
    /**
     * Static, so one successful fetch serves every instance. It stays empty until the request in
     * fetchInvitationCode succeeds, and builders that run before then append whatever it holds at
     * that moment.
     */
    public static String invitationCode;
    /**
     * Assigned in show and again in selectPlatform. The listener, openSelectActivity and the card
     * builders all use it, so show must run first.
     */
    UserManager userManager;

    /**
     * Reports the ShareSDK outcome as a toast; only a completed share also notifies the user
     * manager through shareUser.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.showResId(context, R.string.ssdk_oks_share_completed);
            userManager.shareUser();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.showResId(context, R.string.ssdk_oks_share_failed);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.showResId(context, R.string.ssdk_oks_share_canceled);
        }
    };

    /**
     * Fragment host: the picker is later started through the fragment, so its result comes back to
     * the fragment's onActivityResult. getActivity must be non-null here because it is
     * dereferenced.
     */
    private ShareHelper(Fragment fragment, int titleRes, int menuRes) {
        initShare(fragment.getActivity(), titleRes, menuRes);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.context = this.activity.getApplicationContext();
    }

    /**
     * Activity host: fragment stays null, so openSelectActivity starts the picker from the
     * activity.
     */
    private ShareHelper(Activity activity, int titleRes, int menuRes) {
        initShare(activity, titleRes, menuRes);
    }

    /**
     * Takes the menu resource before the title resource, the reverse of the constructor's
     * parameter order, and swaps them when passing them on.
     */
    public static ShareHelper forFragment(Fragment f, int menuRes, int titleRes) {
        return new ShareHelper(f, titleRes, menuRes);
    }

    public static ShareHelper forActivity(Activity a, int menuRes, int titleRes) {
        return new ShareHelper(a, titleRes, menuRes);
    }

    /**
     * Initialises ShareSDK with the application context. The application context is kept for
     * toasts and strings, and the activity for building the sheet and starting activities.
     */
    private void initShare(Activity activity, int titleRes, int menuRes) {
        ShareSDK.initSDK(activity.getApplicationContext());
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        this.menuRes = menuRes;
        this.titleRes = titleRes;
    }

    /**
     * A null object does nothing. Otherwise this starts an invitation-code fetch when none is
     * held, records the object and request code, and shows the sheet. The fetch is asynchronous,
     * so the code can still be missing if the user picks a target straight away.
     */
    public void show(Object shareObject, int requestCode) {
        if (shareObject == null) {
            return;
        }
        userManager = ManagerProvider.getInstance(context).getUserManager();
        fetchInvitationCode(userManager);
        this.shareObject = shareObject;
        this.requestCode=requestCode;

        if (this.bottomSheet == null) {
            BottomSheet.Builder builder = new BottomSheet.Builder(activity).sheet(menuRes).grid();
            builder.title(titleRes);
            // Every item click is routed to selectPlatform and consumed by returning true.
            builder.listener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    selectPlatform(item.getItemId());
                    return true;
                }
            });
            bottomSheet = builder.show();
        } else {
            bottomSheet.show();
        }

    }

    /**
     * Maps the five menu ids to ShareSDK platform names. Any other id leaves platName null, so
     * platform becomes null and shareNow takes the in-app path. The listener is attached before
     * shareNow so the outcome of this share reaches the toasts.
     */
    private void selectPlatform(int menuItemId) {
        userManager = ManagerProvider.getInstance(context).getUserManager();
        String platName = null;
        switch (menuItemId) {
            case R.id.share_wechat:
                platName = Wechat.NAME;
                break;
            case R.id.share_wechatmoments:
                platName = WechatMoments.NAME;
                break;
            case R.id.share_sinaweibo:
                platName = SinaWeibo.NAME;
                break;
            case R.id.share_qq:
                platName = QQ.NAME;
                break;
            case R.id.share_qzone:
                platName = QZone.NAME;
                break;
        }

        Platform plat = null;
        if (platName != null) {
            plat = ShareSDK.getPlatform(platName);
        }

        platform = plat;

        if (platform != null) {
            platform.setPlatformActionListener(shareListener);
        }

        shareNow();
    }

    /**
     * Starts from fresh params so nothing from an earlier share carries over, then picks one
     * builder by runtime type, testing the types in the order listed. An object of none of these
     * types leaves the params empty.
     */
    private void buildShareParams() {
        shareParams = new Platform.ShareParams();
        if (shareObject instanceof ActivitiesJson) {
            shareActivities((ActivitiesJson) shareObject);
        } else if (shareObject instanceof PhotoRecord) {
            shareGroup((PhotoRecord) shareObject);
        } else if (shareObject instanceof ArticleJson) {
            shareArticle((ArticleJson) shareObject);
        } else if (shareObject instanceof ImageRecord) {
            shareUser((ImageRecord) shareObject);
        } else if (shareObject instanceof CourseSubjectJson) {
            shareCourseSubject((CourseSubjectJson) shareObject);
        }else if(shareObject instanceof MediaCourseJson) {
            shareMediaCourse((MediaCourseJson)shareObject);
        }else if(shareObject instanceof DailyCourseJson) {
            shareDailyCourse((DailyCourseJson) shareObject);
        }else if(shareObject instanceof WorksCollectionJson) {
            shareWorksCollection((WorksCollectionJson)shareObject);
        }else if(shareObject instanceof ShareContent) {
            shareContent((ShareContent)shareObject);
        }else if(shareObject instanceof AlbumJson) {
            shareAlbum((AlbumJson) shareObject);
        }else if(shareObject instanceof File){
            shareImageFile((File) shareObject);
        }
    }

    private void shareNow() {
        if (platform != null) {
            // The builders read platform and fill shareParams, so they must finish before share is
            // called.
            buildShareParams();
            platform.share(shareParams);
        } else {
            // no external platform chosen: pick in-app groups and followed users
            openSelectActivity(2);
        }
    }

    /**
     * The image is set only when the record has an icon. The link is built from the group id plus
     * the invitation code.
     */
    private void shareGroup(PhotoRecord recordJson) {
        if(!TextUtils.isEmpty(recordJson.getIcon())) {
            ImageJson imageJson = JsonUtils.parseImage(recordJson.getIcon());
            setShareImage(imageJson);
        }

        StringBuilder url = new StringBuilder("http://m.shareapp.example/groups/")
                .append(recordJson.getGroupId());

        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(recordJson.getName());
        shareTextContent(urlStr, recordJson.getIntro());
    }

    /**
     * The title is formatted from the record's nick name. The description is used as the body text, with
     * the default content when it is blank.
     */
    private void shareUser(ImageRecord recordJson) {
        if(!TextUtils.isEmpty(recordJson.getAvatar())) {
            ImageJson imageJson = JsonUtils.parseImage(recordJson.getAvatar());
            setShareImage(imageJson);
        }
        StringBuilder url = new StringBuilder("http://m.shareapp.example/personal/homepage/")
                .append(recordJson.getUid());
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(context.getString(R.string.share_user_title_format, recordJson.getNickName()));
        shareTextContent(urlStr, recordJson.getDescription());
    }

    /**
     * This builder does not use shareTextContent. The text is the title, replaced by the default
     * content for QQ, QZone and both WeChat targets, so only Sina Weibo keeps the title as text.
     * The first image, if any, becomes the share image.
     */
    private void shareActivities(ActivitiesJson json) {
        if (json.images != null && json.images.size() > 0) {
            setShareImage(json.images.get(0));
        }
        StringBuilder url = new StringBuilder("http://m.shareapp.example/activities/detail/")
                .append(json.id);
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareParams.setText(json.title);

        if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
            shareParams.setText(context.getString(R.string.share_default_content));
            shareParams.setTitleUrl(urlStr);
        }

        if (QZone.NAME.equals(platform.getName())) {
            shareParams.setSite(context.getString(R.string.share_default_content));
            shareParams.setSiteUrl("http://m.shareapp.example?invitationCode=" + invitationCode);
        }

        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setText(context.getString(R.string.share_default_content));
        }
    }

    private void shareDailyCourse(DailyCourseJson json) {
        if (json.image != null) {
            setShareImage(json.image);
        }

        // Each builder forms its link from a fixed path plus the entity id and then appends the
        // invitation code; for example, id 42 gives path/42?invitationCode= followed by the code.
        StringBuilder url = new StringBuilder("http://m.shareapp.example/daily/course/")
                .append(json.id);
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareTextContent(urlStr, json.summary);
    }


    /**
     * The share_album_title_format string, filled with the album title, is held in the local named
     * content and set as the share title. The share_album_content string, held in the local named
     * title, becomes the text.
     */
    private void shareAlbum(AlbumJson json) {
        if (json.cover != null) {
            setShareImage(json.cover);
        }

        StringBuilder url = new StringBuilder("http://m.shareapp.example/album/")
                .append(json.entityId);
        String urlStr = appendInvitationCode(url.toString());
        String content = context.getString(R.string.share_album_title_format, json.title);
        String title = context.getString(R.string.share_album_content);

        shareParams.setUrl(urlStr);
        shareParams.setTitle(content);
        shareTextContent(urlStr, title);
    }

    /**
     * Only the first cover is used as the image; a null or empty list leaves the share without
     * one.
     */
    private void shareArticle(ArticleJson json) {
        if (json.covers != null && json.covers.size() > 0) {
            setShareImage(json.covers.get(0));
        }
        StringBuilder url = new StringBuilder("http://m.shareapp.example/article/")
                .append(json.id);
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareTextContent(urlStr, json.summary);
    }

    private void shareCourseSubject(CourseSubjectJson json) {
        if (json.cover != null) {
            setShareImage(json.cover);
        }
        StringBuilder url = new StringBuilder("http://m.shareapp.example/course/subject/")
                .append(json.id);
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareTextContent(urlStr, json.summary);
    }

    private void shareMediaCourse(MediaCourseJson json) {
        if (json.cover != null) {
            setShareImage(json.cover);
        }

        StringBuilder url = new StringBuilder("http://m.shareapp.example/media/course/")
                .append(json.id);
        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareTextContent(urlStr, json.summary);
    }


    /**
     * The first image of a non-empty list is the share image, and the text falls back to the
     * default content when the summary is blank.
     */
    private void shareWorksCollection(WorksCollectionJson json) {
        if (json.images != null && json.images.size() > 0) {
            setShareImage(json.images.get(0));
        }

        StringBuilder url = new StringBuilder("http://m.shareapp.example/worksCollection/")
                .append(json.id);

        String urlStr = appendInvitationCode(url.toString());
        shareParams.setUrl(urlStr);
        shareParams.setTitle(json.title);
        shareTextContent(urlStr, json.summary);
    }

    /**
     * Adds the code as a query parameter and picks the separator by whether the url already holds
     * a '?': base/5 gives base/5?invitationCode=abc, while base/5?x=1 gives
     * base/5?x=1&invitationCode=abc.
     */
    private static String appendInvitationCode(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        int index = urlBuilder.indexOf("?");
        urlBuilder.append(index != -1 ? "&" : "?");
        urlBuilder.append("invitationCode=");
        urlBuilder.append(invitationCode);
        return urlBuilder.toString();
    }

    /**
     * The given url is used as it is, with only the invitation code added; blank content falls
     * back to the default text in shareTextContent.
     */
    private void shareContent(ShareContent shareContent) {
        String url = appendInvitationCode(shareContent.url);
        shareParams.setUrl(url);
        shareParams.setTitle(shareContent.title);
        shareTextContent(url, shareContent.content);
    }

    /**
     * Blank text is replaced by the default content string. QQ and QZone also get the link as
     * title URL; QZone additionally gets the text as site name plus the site link; both WeChat
     * targets share as a web page. Sina Weibo gets only the text. platform must be non-null, since
     * getName is called on it.
     */
    private void shareTextContent(String url, String textContent) {
        if (StringUtils.isBlank(textContent)) {
            textContent = context.getString(R.string.share_default_content);
        }
        shareParams.setText(textContent);
        if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
            shareParams.setText(textContent);
            shareParams.setTitleUrl(url);
        }

        if (QZone.NAME.equals(platform.getName())) {
            shareParams.setSite(textContent);
            shareParams.setSiteUrl("http://m.shareapp.example?invitationCode=" + invitationCode);
        }

        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setText(textContent);
        }
    }

    /**
     * Only the image's url is used; a null image leaves the params without an image.
     */
    private void setShareImage(ImageJson json) {
        if (json != null) {
            shareParams.setImageUrl(json.url);
        }
    }

    /**
     * Requests only while no code is held, so no more requests are made once one succeeds. A
     * failure leaves the code empty, and the next show tries again.
     */
    public static void fetchInvitationCode(UserManager userManager) {
        if (TextUtils.isEmpty(invitationCode)) {
            userManager.requestInvitationCode(new ResultCallback<String>() {

                @Override
                public void onFailure(String errMsg, Throwable cause) {

                }

                @Override
                public void onSuccess(String result) {
                    invitationCode = result;
                }
            });
        }
    }

    /**
     * With no current user the login screen opens instead and this share goes no further.
     * Otherwise the picker starts for a result with selectMode in its extras, launched from the
     * fragment when there is one so the result reaches that fragment.
     */
    private void openSelectActivity(int selectMode) {
        if (userManager.refreshCurrentUser() == null) {
            this.activity.startActivity(new Intent(this.activity, LoginProxyActivity.class));
        } else {
            Intent i = new Intent(this.context, ShareSelectActivity.class);
            i.putExtra("selectMode", selectMode);
            if (fragment == null) {
                this.activity.startActivityForResult(i, requestCode);
            } else {
                fragment.startActivityForResult(i, requestCode);
            }
        }
    }

    /**
     * Returns true whenever the request code is this helper's, whether or not anything was sent,
     * so the caller can stop handling the result. On RESULT_OK, data must be non-null. A result
     * whose lists are both null or empty counts as cancelled, and so does any other result code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<PhotoRecord> groups = data.getParcelableArrayListExtra("groups");
                ArrayList<UserFollowJson> userFollows = data.getParcelableArrayListExtra("userFollows");

                boolean groupsIsEmpty = groups == null || groups.size() == 0;
                boolean userFollowsIsEmpty = userFollows == null || userFollows.size() == 0;

                if (groupsIsEmpty && userFollowsIsEmpty) {
                    ToastUtil.showResId(context, R.string.ssdk_oks_share_canceled);
                } else {
                    sendToConversations(groups, userFollows);
                }
            } else {
                ToastUtil.showResId(context, R.string.ssdk_oks_share_canceled);
            }
            return true;
        }
        return false;
    }

    /**
     * For each group, gets or creates a group conversation keyed by the chat group id; for each
     * followed user, a one-to-one conversation keyed by the chat username. One card is sent to
     * each conversation.
     */
    private void sendToConversations(ArrayList<PhotoRecord> groups, ArrayList<UserFollowJson> userFollows) {
        EMClient emClient = EMClient.getInstance();
        EMChatManager cm = emClient.chatManager();
        if (!CollectionUtils.isEmpty(groups)) {
            for (PhotoRecord group : groups) {
                EMConversation ec = cm.getConversation(group.getChatGroupId(), EMConversation.EMConversationType.GroupChat,true);
                sendToConversation(ec, EMMessage.ChatType.GroupChat);
            }
        }
        if (!CollectionUtils.isEmpty(userFollows)) {
            for (UserFollowJson user : userFollows) {
                EMConversation ec = cm.getConversation(user.user.chatUsername, EMConversation.EMConversationType.Chat,true);
                sendToConversation(ec, EMMessage.ChatType.Chat);
            }
        }
    }

    /**
     * Only activities, articles, groups and user records have card forms; any other shared object
     * sends nothing to the chosen conversations.
     */
    private void sendToConversation(EMConversation ec, EMMessage.ChatType chatType) {
        if (shareObject instanceof ActivitiesJson) {
            createActivitiesCardMessage(userManager, ec, chatType, (ActivitiesJson) shareObject, true);
        } else if (shareObject instanceof ArticleJson) {
            createArticleCardMessage(userManager, ec, chatType, (ArticleJson) shareObject, true);
        } else if (shareObject instanceof PhotoRecord) {
            createGroupCardMessage(userManager, ec, chatType, (PhotoRecord) shareObject, true);
        } else if (shareObject instanceof ImageRecord) {
            createUserCardMessage(userManager, ec, chatType, (ImageRecord) shareObject, true);
        }
    }

    /**
     * Shares the local file by its path. The link built here is used only as the QQ and QZone
     * title URL. The WeChat targets share the file as an image rather than a web page, and Sina
     * Weibo gets the image path alone.
     */
    private void shareImageFile(File file) {
        shareParams.setImagePath(file.getAbsolutePath());
        String urlStr = appendInvitationCode("http://m.shareapp.example");

        if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
            shareParams.setText(context.getString(R.string.share_default_content));
            shareParams.setTitleUrl(urlStr);
        }

        if (QZone.NAME.equals(platform.getName())) {
            shareParams.setSite(context.getString(R.string.share_default_content));
            shareParams.setSiteUrl("http://m.shareapp.example?invitationCode=" + invitationCode);
        }

        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setText(context.getString(R.string.share_default_content));
        }
    }

    /**
     * Returns null without sending when the record, conversation or chat type is null. Card data
     * travels in message attributes with an empty text body, addressed to the conversation's id.
     * With sendNow false the caller gets the unsent message and must send it itself.
     */
    public static EMMessage createGroupCardMessage(UserManager userManager, EMConversation conversation, EMMessage.ChatType chatType, PhotoRecord groupRecord, boolean sendNow) {
        if (groupRecord == null || conversation == null || chatType == null) {
            return null;
        }
        userManager.refreshCurrentUser();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.setAttribute("group_card_image", groupRecord.getIcon());
        message.setAttribute("group_card_title", groupRecord.getName());
        // getGroupId() must be non-null, because toString() is called on it.
        message.setAttribute("group_card_id", groupRecord.getGroupId().toString());
        message.setAttribute("group_card_intro", groupRecord.getIntro());
        message.setAttribute("is_group_card", true);
        message.setTo(conversation.conversationId());
        message.addBody(new EMTextMessageBody(""));

        if (sendNow) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        return message;
    }

    /**
     * Same shape as the group card, with avatar, id and nickname attributes; getUid must be
     * non-null because toString is called on it.
     */
    public static EMMessage createUserCardMessage(UserManager userManager, EMConversation conversation, EMMessage.ChatType chatType, ImageRecord userRecord, boolean sendNow) {
        if (userRecord == null || conversation == null || chatType == null) {
            return null;
        }
        userManager.refreshCurrentUser();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.setAttribute("user_card_avatar", userRecord.getAvatar());
        message.setAttribute("user_card_id", userRecord.getUid().toString());
        message.setAttribute("user_card_nickname", userRecord.getNickName());
        message.setAttribute("is_user_card", true);
        message.setTo(conversation.conversationId());
        message.addBody(new EMTextMessageBody(""));

        if (sendNow) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        return message;
    }

    /**
     * The image list is stored as one JSON string. id and user must be non-null, since id.toString
     * and user.nickName are dereferenced.
     */
    public static EMMessage createActivitiesCardMessage(UserManager userManager, EMConversation conversation, EMMessage.ChatType chatType, ActivitiesJson activitiesJson, boolean sendNow) {
        if (activitiesJson == null || conversation == null || chatType == null) {
            return null;
        }

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.setAttribute("activities_card_id", activitiesJson.id.toString());
        message.setAttribute("activities_card_image", JsonUtils.imagesToJson(activitiesJson.images));
        message.setAttribute("activities_card_title", activitiesJson.title);
        message.setAttribute("activities_card_user_nickname",
                activitiesJson.user.nickName);
        message.setAttribute("is_activities_card", true);
        message.addBody(new EMTextMessageBody(""));
        message.setTo(conversation.conversationId());

        if (sendNow) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        return message;
    }

    /**
     * Same shape as the activities card, using the covers, creator nickname and id; id and creator
     * must be non-null.
     */
    public static EMMessage createArticleCardMessage(UserManager userManager, EMConversation conversation, EMMessage.ChatType chatType, ArticleJson articleJson, boolean sendNow) {
        if (articleJson == null || conversation == null || chatType == null) {
            return null;
        }
        userManager.refreshCurrentUser();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.setAttribute("article_card_image", JsonUtils.imagesToJson(articleJson.covers));
        message.setAttribute("article_card_title", articleJson.title);
        message.setAttribute("article_card_id", articleJson.id.toString());
        message.setAttribute("article_card_user_nickname", articleJson.creator.nickName);
        message.setAttribute("is_article_card", true);
        message.setTo(conversation.conversationId());
        message.addBody(new EMTextMessageBody(""));

        if (sendNow) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        return message;
    }
}
