/*
 * Plays a chat video, downloading it first when no usable local copy exists. onCreate reads the
 * local path, remote path and secret extras. An existing local file goes straight to playVideo;
 * otherwise downloadVideo picks a target path under the SDK's video directory and starts the chat
 * SDK file download behind a progress overlay. On error the callback deletes the partial file and
 * closes the screen; on success it hides the overlay and plays. A successful path always hands the
 * file to VideoPlayerActivity and finishes this screen.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.extra.CircularProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almenix.lib.util.ErrorReporter;
import com.almenix.lib.util.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowVideoActivity extends BaseSimpleActivity {

  @BindView(R.id.show_video_prgress)
  CircularProgressBar showVideoProgress;
  @BindView(R.id.show_video_loading_txt)
  TextView showVideoLoadingTxt;

  /**
   * Download target shared with the callbacks below: taken from the "localpath" extra, or derived
   * from the remote URL when that extra is empty.
   */
  private String localPath;
  
  private void downloadVideo(String remoteUrl, Map<String, String> headers) {
    // A non-empty localpath extra whose file is missing is kept as the download target; only an
    // empty one is replaced.
    if (TextUtils.isEmpty(localPath)) {
      localPath = getLocalPath(remoteUrl);
    }
    // A file left by an earlier download is reused instead of being fetched again.
    if ((new File(localPath)).exists()) {
      playVideo(localPath);
      return;
    }
    showVideoProgress.setVisibility(View.VISIBLE);
    showVideoLoadingTxt.setVisibility(View.VISIBLE);
    final EMCallBack callback = new EMCallBack() {
      @Override
      public void onError(int code, String message) {
        ErrorReporter.logError("offline file transfer error:" + message);
        // Removes the partial file so the exists() check above does not later treat it as a
        // finished video.
        File file = new File(localPath);
        if (file.exists()) file.delete();
        // The toast and finish are posted to the UI thread rather than run on the callback's
        // thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.showText(getApplicationContext(), "");
            finish();
          }
        });
      }

      @Override
      public void onProgress(int progress, String status) {
        showVideoProgress.setProgressText(progress);
      }

      @Override
      public void onSuccess() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showVideoProgress.setVisibility(View.GONE);
            showVideoLoadingTxt.setVisibility(View.GONE);
            showVideoProgress.setProgressText(0);
            playVideo(localPath);
          }
        });
      }
    };

    // Writes straight to localPath; headers carries share-secret only when a secret was supplied.
    EMClient.getInstance().chatManager().downloadFile(remoteUrl, localPath, headers, callback);
  }

  private void playVideo(String localPath) {
    VideoPlayerActivity.start(this, localPath, "");
    finish();
  }

  public String getLocalPath(String remoteFilePath) {
    StringBuilder localPathBuffer = new StringBuilder();
    if (remoteFilePath.contains("/")) {
      localPathBuffer.append(PathUtil.getInstance().getVideoPath().getAbsolutePath()).append("/");
      remoteFilePath = remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1);
    } else {
      localPathBuffer.append(PathUtil.getInstance().getVideoPath().getAbsolutePath()).append("/");
    }
    localPathBuffer.append(remoteFilePath);
    localPathBuffer.append(".mp4");
    return localPathBuffer.toString();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    localPath = intent.getStringExtra("localpath");
    String remotePath = intent.getStringExtra("remotepath");
    String secret = intent.getStringExtra("secret");
    // This branch never calls setContentView or binds views, which is fine because playVideo does
    // not touch them.
    if (localPath != null && new File(localPath).exists()) {
      playVideo(localPath);
    } else {
      // The literal string "null" counts as a missing remote path.
      if (TextUtils.isEmpty(remotePath) || (remotePath.equals("null"))) {
        finish();
        return;
      }
      ErrorReporter.log("download remote video file");
      Map<String, String> headers = new HashMap<>();
      if (!TextUtils.isEmpty(secret)) headers.put("share-secret", secret);
      // Layout and binding must come before downloadVideo, which shows the bound progress views.
      setContentView(R.layout.activity_show_video);
      ButterKnife.bind(this);
      downloadVideo(remotePath, headers);
    }
  }

}
