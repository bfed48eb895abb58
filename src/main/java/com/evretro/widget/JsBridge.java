/*
 * Exposes methods to the page's JavaScript under the name evreTroBridge and pushes media-player
 * state back into the page. Every script-callable method returns at once unless pageUrl, set
 * through setPageUrl, passes isTrustedUrl. Script calls arrive on a WebView background thread, so
 * audio, video, preview, share and favourite work goes to the handler as messages 1 to 7 with a
 * Bundle; the navigation calls start activities directly. A player listener turns playback events
 * into javascript: URLs built by buildJsCall. release undoes the listener, pending messages and
 * image tasks.
 */
package com.evretro.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.android.volley.support.TextUtils;
import com.evretro.LoginProxyActivity;
import com.evretro.R;
import com.evretro.SimpleImagePreviewActivity;
import com.evretro.UserProfileActivity;
import com.evretro.VideoPlayerActivity;
import com.evretro.WorksCollectionDetailActivity;
import com.evretro.WorksCollectionFormActivity;
import com.evretro.entity.RelatedCourseType;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.article.ArticleMediaType;
import com.evretro.db.entity.NoteRecord;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.link.UrlPatterns;
import com.evretro.model.ManagerProvider;
import com.evretro.util.DateUtils2;
import com.evretro.util.FileUtils;
import com.evretro.util.StringUtils;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.NumberParser;
import com.almenix.lib.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class JsBridge {

    private Activity activity;
    private WebView webView;
    private String pageUrl;
    /**
     * Image tasks still running. They are added from the script thread and removed on the main
     * thread, which the copy-on-write list tolerates. release sets the list to null.
     */
    List<AsyncTask> tasks = new CopyOnWriteArrayList<>();
    private BridgeCallback callback;
    /**
     * Audio chosen by playAudio. It is written on the script thread and read when message 1 is
     * handled.
     */
    private ArticleMediaJson pendingAudio;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the bridge. Message codes: 1 show audio player, 2 pause, 3 open video, 4 seek, 5 image
     * preview, 6 share, 7 favourite state.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // peekData gives null for message 1, which is sent empty, so that case never reads the
            // bundle.
            Bundle bundle=msg.peekData();
            MediaPlayerManager playerManager = MediaPlayerManager.getInstance(activity);
            switch (msg.what){
                case 1:
                    AudioPlayerDialog dialog = AudioPlayerDialog.obtain(activity, false);
                    if (dialog!=null) {
                        dialog.setMedia(pendingAudio);
                        dialog.show(true);
                    }
                    playerManager.addListener(playerListener);
                    break;
                case 2:
                    String checkUrl=msg.getData().getString("url");
                    // Pauses only when the page's URL is the player's current source; any other
                    // source keeps playing.
                    if (MediaPlayerManager.isCurrentSource(checkUrl)) {
                        playerManager.pause();
                    }
                    break;
                case 3:
                    String videoUrl = bundle.getString("url");
                    String videoTitle = bundle.getString("title");
                    VideoPlayerActivity.start(activity, videoUrl, videoTitle);
                    break;
                case 4:
                    String audioUrl = bundle.getString("url");
                    double percent = bundle.getDouble("percent");
                    // Seeks only when that URL is the one playing. percent is already 0–1: a
                    // duration of 200000 with percent 0.25 gives seekTo(50000).
                    if(MediaPlayerManager.isPlayingSource(audioUrl)) {
                        long duration = playerManager.getDuration();
                        playerManager.seekTo(Math.round(duration*percent));
                    }
                    break;
                case 5:
                    String currentImg=bundle.getString("currentUrl");
                    ArrayList<String> imgUrls=bundle.getStringArrayList("urls");
                    Intent intent=new Intent(activity, SimpleImagePreviewActivity.class);
                    intent.putExtra(SimpleImagePreviewActivity.currentUrlExtra,currentImg);
                    intent.putExtra(SimpleImagePreviewActivity.urlsExtra,imgUrls);
                    // descs is absent when the message comes from imagePreview, so the extra is
                    // null then.
                    intent.putExtra(SimpleImagePreviewActivity.imgDescsExtra,bundle.getStringArrayList("descs"));
                    activity.startActivity(intent);
                    break;
                case 6:
                    // The senders already require a callback, but it is checked again since
                    // setCallback can set it to null before the message is handled.
                    if (callback!=null) {
                        callback.shareContent(bundle.getString("url"), bundle.getString("imgUrl"), bundle.getString("title"), bundle.getString("desc"));
                    }
                    break;
                case 7:
                    if (callback!=null) {
                        callback.onLoadingStateChanged(bundle.getBoolean("fav"));
                    }
                    break;
            }
        }
    };

    /**
     * attach builds the bridge through this constructor. An activity that implements
     * BridgeCallback becomes the callback unless setCallback replaces it.
     */
    JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        MediaPlayerManager.getInstance(activity).addListener(playerListener);
        if(activity instanceof BridgeCallback) {
            callback = (BridgeCallback) activity;
        }
    }

    /**
     * Start maps to playing. Stop, pause and completion all map to paused. Progress pushes
     * position only, and prepared and buffering events are ignored.
     */
    private MediaPlayerManager.PlayerEventListener playerListener=new MediaPlayerManager.EmptyPlayerEventListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {

        }

        @Override
        public void onStart(IMediaPlayer mp) {
            pushAudioState(mp, false);
        }

        @Override
        public void onProgress(IMediaPlayer mp) {
            pushAudioProgress(mp);
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int precent) {

        }

        @Override
        public void onStop(IMediaPlayer mp) {
            pushAudioState(mp, true);
        }

        @Override
        public void onPause(IMediaPlayer mp) {
            pushAudioState(mp, true);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            pushAudioState(mp, true);
        }
    };

    /**
     * Registers under the name the page's scripts call; detach removes the same name.
     */
    public static JsBridge attach(Activity activity, WebView webView) {
        JsBridge jsBridge=new JsBridge(activity, webView);
        webView.addJavascriptInterface(jsBridge, "evreTroBridge");
        return jsBridge;
    }

    /**
     * Each argument is passed through String.valueOf, wrapped in single quotes and joined with
     * commas. Example: buildJsCall("f", "a", 3, true) gives javascript:f('a','3','true'). A null
     * argument becomes 'null', and no arguments give javascript:f().
     */
    static String buildJsCall(String function, Object ... args) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(function);
        builder.append("(");
        if(args != null && args.length > 0) {
            for (Object arg: args) {
                builder.append("'");
                builder.append(String.valueOf(arg));
                builder.append("'");
                builder.append(",");
            }
            // Drops the comma after the last argument.
            builder.delete(builder.length() - 1, builder.length());
        }
        builder.append(")");
        return builder.toString();
    }

    public static void detach(WebView webView){
        webView.removeJavascriptInterface("evreTroBridge");
    }

    /**
     * Calls updateAudioPlayProgress(source, duration, position) in the page. It does nothing when
     * there is no player or once release has cleared webView.
     */
    private void pushAudioProgress(IMediaPlayer player) {
        if (player != null && webView != null) {
            webView.loadUrl(buildJsCall("updateAudioPlayProgress", player.getDataSource(), player.getDuration(), player.getCurrentPosition()));
        }
    }

    /**
     * Sends progress first, then onAudioPlayStateChange with a playing flag that is the inverse of
     * paused.
     */
    private void pushAudioState(IMediaPlayer player, boolean paused) {
        if(player == null) {
            return;
        }
        pushAudioProgress(player);
        webView.loadUrl(buildJsCall("onAudioPlayStateChange", player.getDataSource(), !paused));
    }

    /**
     * Accepts an http or https URL whose host equals the fixed app host, ignoring case. Anything
     * else passes only if UrlPatterns.hostPattern finds a match anywhere in the whole URL string.
     * Null is refused.
     */
    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "app.storybox.example".equalsIgnoreCase(uri.getHost())) {
            return true;
        }
        return UrlPatterns.hostPattern.matcher(url).find();
    }

    /**
     * Pushes the current player's state once: progress alone while playing, otherwise progress
     * plus a paused state.
     */
    void syncAudioState() {
        if(MediaPlayerManager.isPlaying()) {
            pushAudioProgress(MediaPlayerManager.getPlayer());
        } else {
            pushAudioState(MediaPlayerManager.getPlayer(), true);
        }
    }

    /**
     * Replaces the callback taken from the activity. With null, sharing, favourite updates and
     * share-mode image results are dropped.
     */
    public void setCallback(BridgeCallback callback) {
        this.callback = callback;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //JavaScript 调用
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void setPageUrl(String url) {
        // Every script-callable method checks this URL, so until it is set all of them return at
        // once.
        this.pageUrl = url;
    }

    /**
     * Without a signed-in account this goes to login. courseId must parse to a positive number,
     * and courseType must exactly name a RelatedCourseType constant. valueOf throws on any other
     * name or on null, and the catch turns that into a silent return.
     */
    @JavascriptInterface
    public void addWorkCollection(String courseType, String courseId, String challengeContent, String coverUrl) {
        if (!isTrustedUrl(pageUrl)) return;
        if(ManagerProvider.getInstance(activity).getUserManager().getCurrentAccount() == null) {
            navigateLoginPage();
        } else {
            Long relationId = NumberParser.parseLong(courseId);
            if(relationId <= 0) {
                return;
            }
            RelatedCourseType relatedCourseType = null;
            try{
                relatedCourseType = RelatedCourseType.valueOf(courseType);
            }catch (Exception ignored) {}
            if(relatedCourseType == null) {
                return;
            }
            // The one cover URL fills all four image sizes.
            ImageJson cover = new ImageJson();
            cover.url = coverUrl;
            cover.largeUrl = coverUrl;
            cover.mediumUrl = coverUrl;
            cover.smallUrl = coverUrl;
            WorksCollectionFormActivity.startWithRelateCourse(activity, relationId, relatedCourseType, cover, challengeContent);
        }
    }

    @JavascriptInterface
    public void addWorkCollectionForCompetition(String competitionId) {
        if (!isTrustedUrl(pageUrl)) return;
        if(StringUtils.isEmpty(competitionId)) {
            return;
        }
        WorksCollectionFormActivity.startWithCompetition(activity, competitionId);
    }

    @JavascriptInterface
    public void audioSeekTo(String source, double percent) {
        if (!isTrustedUrl(pageUrl)) return;
        if(!URLUtil.isNetworkUrl(source)) {
            return;
        }
        // The page sends 0–100: 25 becomes 0.25, and values below 0 or above 100 are dropped.
        double realPercent=percent/100;
        if(realPercent>1||realPercent<0){
            return;
        }
        // A pending seek is removed first, so only the latest seek of a burst is handled. The
        // other senders do the same for their own code.
        handler.removeMessages(4);
        Message message=handler.obtainMessage(4);
        Bundle bundle=new Bundle();
        bundle.putString("url", source);
        bundle.putDouble("percent", realPercent);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Removes the listener, pending messages 1 to 7, and running tasks, then drops references.
     * Any script call that arrives afterwards meets null fields.
     */
    public void release() {
        if(activity != null) {
            MediaPlayerManager.getInstance(activity).removeListener(playerListener);
        }
        if (handler!=null) {
            handler.removeMessages(1);
            handler.removeMessages(3);
            handler.removeMessages(2);
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.removeMessages(7);
        }
        // Cancelling with interruption makes AsyncTask call onCancelled instead of onPostExecute,
        // so a cancelled save shows no toast and shares nothing.
        if (tasks!=null&&tasks.size()>0) {
            for (AsyncTask task : tasks) {
                task.cancel(true);
            }
            tasks.clear();
            tasks=null;
        }
        this.handler = null;
        this.activity = null;
        this.webView = null;
    }

    /**
     * Not exposed to scripts. Sends the signed-in account's token to setLoginToken in the page, or
     * an empty string when no one is signed in.
     */
    public void pushLoginToken() {
        if (!isTrustedUrl(pageUrl)) return;
        NoteRecord localUser=ManagerProvider.getInstance(activity).getUserManager().getCurrentAccount();
        String token = localUser == null ? "" : localUser.getToken();
        webView.loadUrl(buildJsCall("setLoginToken", token));
    }

    @JavascriptInterface
    public void changeUserFavStatus(String favStatus) {
        if (!isTrustedUrl(pageUrl)) return;
        if(callback != null && !TextUtils.isEmpty(favStatus)) {
            handler.removeMessages(7);
            // Only the exact string "true" counts as favourite; any other non-empty value means
            // false.
            boolean fav = "true".equals(favStatus);
            Message message=handler.obtainMessage(7);
            Bundle bundle=new Bundle();
            bundle.putBoolean("fav", fav);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Needs at least one URL and a network current URL. It sends message 5 without descriptions.
     */
    @JavascriptInterface
    public void imagePreview(String currentUrl, String [] urls){
        if (isTrustedUrl(pageUrl)){
            if (urls==null||urls.length==0){
                return;
            }
            if(!URLUtil.isNetworkUrl(currentUrl)){
                return;
            }
            handler.removeMessages(5);
            Message message = handler.obtainMessage(5);
            Bundle bundle=new Bundle();
            bundle.putString("currentUrl",currentUrl);
            bundle.putStringArrayList("urls", CollectionUtils.toArrayList(urls));
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Only a positive parsed id opens the profile. The activity is started directly from the
     * script thread.
     */
    @JavascriptInterface
    public void navUserHomePage(String userId) {
        if (!isTrustedUrl(pageUrl)) return;
        long realUserId = NumberParser.parseLong(userId);
        if(realUserId <= 0) {
            return;
        }
        Intent intent=new Intent(activity, UserProfileActivity.class);
        intent.putExtra("userId", realUserId);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void navWorkCollectionDetailPage(String id) {
        if (!isTrustedUrl(pageUrl)) return;
        long realId=NumberParser.parseLong(id);
        if(realId<=0){
            return;
        }
        Intent intent=new Intent(activity, WorksCollectionDetailActivity.class);
        intent.putExtra("worksCollectionId", realId);
        activity.startActivity(intent);
    }

    /**
     * Opens login only when no account is signed in, so a call after login does nothing.
     */
    @JavascriptInterface
    public void navigateLoginPage() {
        if (!isTrustedUrl(pageUrl)) return;
        NoteRecord localUser=ManagerProvider.getInstance(activity).getUserManager().getCurrentAccount();
        if(localUser != null) {
            return;
        }
        Intent intent = new Intent(this.activity, LoginProxyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Makes the same checks and sends the same message as imagePreview, plus descriptions. Both
     * use code 5, so one replaces the other's pending request.
     */
    @JavascriptInterface
    public void openWorkPaper(String currentUrl, Integer position, String[] urls, String [] descsArray) {
        if (!isTrustedUrl(pageUrl)) return;
        if (urls==null||urls.length==0){
            return;
        }
        if(!URLUtil.isNetworkUrl(currentUrl)){
            return;
        }
        handler.removeMessages(5);
        Message message = handler.obtainMessage(5);
        Bundle bundle=new Bundle();
        bundle.putString("currentUrl",currentUrl);
        bundle.putStringArrayList("urls", CollectionUtils.toArrayList(urls));
        bundle.putStringArrayList("descs", CollectionUtils.toArrayList(descsArray));
        message.setData(bundle);
        handler.sendMessage(message);

    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (!isTrustedUrl(pageUrl)) return;
        if(!URLUtil.isNetworkUrl(url)) {
            return;
        }
        handler.removeMessages(2);
        Message message=handler.obtainMessage(2);
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * The id becomes articleId only if it parses as a long; otherwise articleId keeps its default.
     * A second call before message 1 is handled replaces both pendingAudio and the pending
     * message.
     */
    @JavascriptInterface
    public void playAudio(String id, String url, String title, String singers) {
        if (!isTrustedUrl(pageUrl)) return;
        if(!URLUtil.isNetworkUrl(url)) {
            return;
        }
        pendingAudio = new ArticleMediaJson();
        pendingAudio.mediaType = ArticleMediaType.AUDIO;
        pendingAudio.name = title;
        pendingAudio.url = url;
        pendingAudio.author = singers;
        try {
            pendingAudio.articleId = Long.parseLong(id);
        }catch (Exception ignored){}
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void playVideo(String url, String title) {
        if (!isTrustedUrl(pageUrl)) return;
        if(!URLUtil.isNetworkUrl(url)) {
            return;
        }
        handler.removeMessages(3);
        Message message=handler.obtainMessage(3);
        Bundle bundle=new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Decodes and saves in the background. shareImage runs the same task in share mode.
     */
    @JavascriptInterface
    public void saveEditedImage(String base64String) {
        if (!isTrustedUrl(pageUrl)) return;
        if (StringUtils.isEmpty(base64String)) {
            return;
        }
        // The task is tracked after execute so release can cancel it.
        ImageSaveTask task=new ImageSaveTask(false);
        task.execute(base64String);
        tasks.add(task);
    }

    @JavascriptInterface
    public void share(String url, String imgUrl, String title, String desc) {
        if (!isTrustedUrl(pageUrl)) return;
        if (callback != null) {
            handler.removeMessages(6);
            Message message = handler.obtainMessage(6);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("imgUrl", imgUrl);
            bundle.putString("title", title);
            bundle.putString("desc", desc);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void shareImage(String base64String) {
        if (!isTrustedUrl(pageUrl)) return;
        if (StringUtils.isEmpty(base64String)) {
            return;
        }
        ImageSaveTask task=new ImageSaveTask(true);
        task.execute(base64String);
        tasks.add(task);
    }

    /**
     * Decodes a base64 image and saves it to the gallery, with a progress dialog shown during the
     * work. It then either toasts the result or hands the file to the callback for sharing.
     */
    private class ImageSaveTask extends AsyncTask<String, Void, File> {

        ProgressDialog dialog;
        /**
         * True for shareImage: the saved file goes to callback.shareImage2 instead of a toast.
         */
        boolean shareMode;

        private ImageSaveTask(boolean shareMode) {
            this.shareMode = shareMode;
        }

        protected File decodeAndSave(String... params) {
            byte[]bitmapBytes;
            try {
                // Malformed base64 makes decode throw IllegalArgumentException. This becomes a
                // null result and a failure toast.
                bitmapBytes=Base64.decode(params[0], Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }
            // The name carries a timestamp to the second, in the form IMG_<yyyyMMdd>_<HHmmss>.jpg.
            String fileName="IMG_"+DateUtils2.getFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";
            return FileUtils.saveToGallery(bitmapBytes, fileName);
        }

        /**
         * Runs on the main thread after the background save. A saved file is media-scanned so it
         * appears in the gallery; null means decoding or saving failed.
         */
        protected void onSaveResult(File file) {
            if (file!=null) {
                FileUtils.scanMediaFile(activity, file);
                if (shareMode) {
                    if (callback != null) {
                        callback.shareImage2(file.getAbsolutePath());
                    }
                } else {
                    ToastUtil.showResIdsDefault(activity, R.string.alert_msg_file_save_success_format, new int[]{R.string.alert_msg_short_image_path});
                }
            } else {
                ToastUtil.showResId(activity, R.string.alert_msg_file_save_failed);
            }
            // Removes itself from the list so release does not cancel a finished task.
            tasks.remove(this);
            if (dialog!=null) {
                dialog.dismiss();
            }
        }

        @Override
        protected File doInBackground(String... params) {
            return decodeAndSave(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // the list is cleared and dropped by release() before this runs
            if (tasks!=null) {
                tasks.remove(this);
            }
            if (dialog!=null) {
                dialog.hide();
            }
        }

        @Override
        protected void onPostExecute(File file) {
            onSaveResult(file);
        }

        /**
         * Shows the saving dialog only while the bridge still holds an activity.
         */
        @Override
        protected void onPreExecute() {
            if (activity!=null) {
                dialog = ProgressDialog.show(activity, null, activity.getString(R.string.progress_msg_saving_img), true);
            }
        }
    }

    /**
     * Receives sharing, favourite state and saved-image sharing. Calls come from the handler's
     * thread or from onPostExecute.
     */
    public interface BridgeCallback {
        void shareImage2(String imgPath);
        void shareContent(String url, String imgUrl, String title, String desc);
        void onLoadingStateChanged(boolean fav);
    }
}
