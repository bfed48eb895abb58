/*
 * Copies the voice, image, video and file messages of one conversation within a time range into
 * dated folders on external storage, downloading any attachment not found on the device.
 * getInstance keeps one shared task per conversation id, so a repeat call for the same id gets the
 * existing task with its original range and listener. exportMessages runs on the worker thread,
 * updating the total, saved and failed counters and publishing a progress signal as each message
 * ends. onProgress and onFinished hand those counters to the listener on the main thread.
 * onFinished and onCancelled clear the shared instance so the next request builds a fresh task.
 */
package com.evretro.startup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.evretro.db.entity.ImageRecord;
import com.evretro.model.ChatManager;
import com.evretro.model.ManagerProvider;
import com.evretro.network.ApiClient;
import com.evretro.util.ChatUtils;
import com.evretro.util.DateUtils2;
import com.evretro.util.FileUtils;
import com.almenix.lib.util.CollectionUtils;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ChatFileExportTask extends AsyncTask<Void, String, String>{

    public interface ExportListener{
        void onProgress(int total, int saved, int failed);

        void onFinished(int total,int saved,int failed);
    }
    /**
     * Shared task returned by getInstance; cleared when a run finishes or is cancelled.
     */
    static ChatFileExportTask instance;
    ChatManager chatManager;
    EMMessage.ChatType chatType;
    /**
     * saved plus failed can stay below totalCount, because messages of other types and folders
     * that cannot be created are skipped without counting.
     */
    int savedCount = 0;
    int failedCount = 0;
    int totalCount = 0;
    String conversationId;
    String displayName;
    long startTime;
    long endTime;
    ExportListener listener;
    ApiClient httpClient;

    ChatFileExportTask(Context context,EMMessage.ChatType chatType, String conversationId,String displayName,long startTime,long endTime,ExportListener listener) {
        ManagerProvider managerProvider = ManagerProvider.getInstance(context);
        chatManager = managerProvider.getChatManager();
        ImageRecord currentUser = managerProvider.getUserManager().refreshCurrentUser();
        // With no current user the other fields stay unset; conversationId is then null, and
        // exportMessages would fail.
        if (currentUser == null)return;
        // The chat database of the current user is opened here, before exportMessages queries it.
        chatManager.openDatabase(currentUser.getChatUsername());
        this.chatType = chatType;
        this.conversationId = conversationId;
        this.displayName=displayName;
        this.listener=listener;
        this.startTime=startTime;
        this.endTime=endTime;
        this.httpClient=ApiClient.getInstance(context);
    }

    public static ChatFileExportTask getInstance(Context context,EMMessage.ChatType type,String conversationId,String displayName,long startTime,long endTime,ExportListener listener){
        context = context.getApplicationContext();
        // A task with a null conversationId, left when no user existed, is always replaced.
        // Otherwise a call for id "1234" returns the existing "1234" task, while "5678" builds a
        // new one.
        if(instance==null||instance.conversationId==null||!instance.conversationId.equals(conversationId)){
            instance = new ChatFileExportTask(context, type, conversationId, displayName,startTime,endTime,listener);
        }
        return instance;
    }

    @Override
    protected String doInBackground(Void... params) {
        return exportMessages(params);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        onProgress(values);
    }

    @Override
    protected void onPostExecute(String result) {
        onFinished(result);
    }

    protected String exportMessages(Void... params){
        List<EMMessage> messageList = chatManager.queryMediaMessages(chatType,conversationId,startTime,endTime);
        // A null or empty result returns at once, so onFinished reports 0, 0, 0.
        if (CollectionUtils.isEmpty(messageList)){
            return null;
        }
        publishProgress("");
        totalCount = messageList.size();
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String imagePath = null;
        String audioPath = null;
        String videoPath = null;
        String filePath=null;
        String cid=conversationId;

        // With display name "Team" and id "1234" the folder is "Team(1234)"; an empty name leaves
        // just "1234".
        if(!TextUtils.isEmpty(displayName)){
            StringBuilder builder=new StringBuilder(16);
            builder.append(displayName)
                    .append("(").append(conversationId).append(")");
           cid=builder.toString();
        }

        for (EMMessage message : messageList) {
            Date messageTime = new Date();
            messageTime.setTime(message.getMsgTime());
            String createTime = DateUtils2.getFormat("yyyyMMddHHmmssSSS").format(messageTime);
            String suffix = "";
            //拼接文件命名
            suffix += (createTime + ".");
            String path = null;
            // The cast requires queryMediaMessages to return only messages with file bodies.
            EMFileMessageBody msgBody = (EMFileMessageBody) message.getBody();
            if (message.getType() == EMMessage.Type.VOICE) {
                suffix += "amr";
            } else {
                suffix += FileUtils.getExtension(msgBody.getFileName());
            }
            path = msgBody.getLocalUrl();
            // suffix first holds the file name, the message time formatted as yyyyMMddHHmmssSSS
            // plus "." and the extension; voice always gets "amr". It is then reset and reused as
            // the destination folder.
            String fileName = suffix;
            suffix = "";

            if (!TextUtils.isEmpty(path)) {
                File localFile = new File(path);
                // A directory or missing path counts as no local copy, so the switch falls back to
                // the ChatUtils path built from the remote URL.
                if (localFile.isDirectory() || !localFile.exists()) {
                    path = "";
                }
            }
            switch (message.getType()){
                case VOICE:
                    // Each type folder is built once per run, since it depends only on cid.
                    if(audioPath==null){
                        audioPath=sdRoot+"/"+String.format("evretro/chat/%s/audio",cid);
                    }
                    suffix=audioPath;
                    if (TextUtils.isEmpty(path)){
                        path= ChatUtils.getLocalVoicePath(msgBody.getRemoteUrl());
                    }
                    break;
                case IMAGE:
                    if(imagePath==null){
                        imagePath=sdRoot+"/"+String.format("evretro/chat/%s/image",cid);
                    }
                    suffix=imagePath;
                    if (TextUtils.isEmpty(path)){
                        path= ChatUtils.getLocalImagePath(msgBody.getRemoteUrl());
                    }
                    break;
                case VIDEO:
                    if(videoPath==null){
                        videoPath=sdRoot+"/"+String.format("evretro/chat/%s/video",cid);
                    }
                    suffix=videoPath;
                    if (TextUtils.isEmpty(path)){
                        path= ChatUtils.getLocalVideoPath(msgBody.getRemoteUrl());
                    }
                    break;
                case FILE:
                    if(filePath==null){
                        filePath=sdRoot+"/"+String.format("evretro/chat/%s/file",cid);
                    }
                    suffix=filePath;
                    if (TextUtils.isEmpty(path)){
                        path= ChatUtils.getLocalFilePath(msgBody.getRemoteUrl());
                    }
                    break;
                default:
                    // Other types leave suffix null: the file may still be downloaded, but it is
                    // never copied or counted.
                    suffix=null;
                    break;
            }
            if (TextUtils.isEmpty(path)){
                failedCount++;
                publishProgress("");
                com.orhanobut.logger.Logger.d("wrong msg",new Object[0]);
                continue;
            }
            File localFile = new File(path);
            //如果本地文件未找到。尝试从网络下载
            if (!localFile.exists()) {
                com.orhanobut.logger.Logger.d("download file start,file url" + msgBody.getRemoteUrl(),new Object[0]);
                Request.Builder requestBuilder =new Request.Builder();
                // The message's secret, when present, is sent in a share-secret header with the
                // download request.
                if (!TextUtils.isEmpty(msgBody.getSecret())) {
                    requestBuilder.addHeader("share-secret", msgBody.getSecret());
                }
                requestBuilder.url(msgBody.getRemoteUrl());
                Request request=requestBuilder.build();
                Response response=this.httpClient.execute(request);
                if(response==null||!response.isSuccessful()){
                    com.orhanobut.logger.Logger.d("download file fail,file url" + msgBody.getRemoteUrl(),new Object[0]);
                    failedCount++;
                    publishProgress("");
                    continue;
                }
                ResponseBody responseBody=response.body();
                com.orhanobut.logger.Logger.d("download file success,file url" + msgBody.getRemoteUrl(),new Object[0]);
                try{
                    // createNewFile returns false when the file already exists and throws
                    // IOException when its parent folder is missing; both count as failures.
                    if(!localFile.createNewFile()) {
                        com.orhanobut.logger.Logger.d("create file failed",new Object[0]);
                        failedCount++;
                        publishProgress("");
                        continue;
                    }
                    // bytes() reads the whole download into memory before writing it.
                    org.apache.commons.io.FileUtils.writeByteArrayToFile(localFile,responseBody.bytes());
                    com.orhanobut.logger.Logger.d("download",new Object[0]);
                }catch(IOException ioe){
                    com.orhanobut.logger.Logger.d("save downloaded file failed",new Object[0]);
                    failedCount++;
                    publishProgress("");
                    continue;
                }
            }
            if(TextUtils.isEmpty(suffix))continue;
            //如未建立目标文件，创建
            File targetFile = new File(suffix+"/"
                    + DateUtils2.getFormat("yyyyMMdd").format(messageTime));
            if (!targetFile.exists()) {
                // If the day folder cannot be made, the message is skipped without being counted.
                if(!targetFile.mkdirs())continue;
            }
            targetFile = new File(targetFile.getAbsolutePath(),
                    fileName);
            try {
                boolean isCreated;
                // An existing target file is reused and overwritten by copyFile.
                if (!targetFile.exists()) {
                    isCreated = targetFile.createNewFile();
                } else {
                    isCreated = true;
                }
                if (isCreated) {
                    org.apache.commons.io.FileUtils.copyFile(localFile, targetFile);
                    savedCount++;
                }else{
                    failedCount++;
                }
                publishProgress("");
            } catch (IOException e) {
                failedCount++;
                publishProgress("");
            }
        }

        return null;
    }

    public void setListener(ExportListener listener){
        this.listener=listener;
    }

    /**
     * Clearing instance matters because an AsyncTask can run only once; the next getInstance
     * builds a new task.
     */
    protected void onFinished(String result){
        instance=null;
        if(listener!=null){
            listener.onFinished(totalCount,savedCount,failedCount);
        }
    }

    /**
     * The published values are ignored; the listener always gets the current counters.
     */
    protected void onProgress(String... values){
        if(listener!=null){
            listener.onProgress(totalCount,savedCount,failedCount);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled run does not call the listener.
        instance = null;
    }
}
