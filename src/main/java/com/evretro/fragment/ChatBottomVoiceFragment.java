/*
 * Implements a hold-to-talk voice button. Pressing down checks permission and external storage,
 * takes a screen-dim wake lock, stops voice playback, and starts the VoiceRecorder and a
 * one-second Timer. The Timer thread counts seconds and posts message -2 to the main-thread
 * handler, which either shows the elapsed time or, once the configured limit is reached, stops and
 * sends the clip. Releasing ends the recording: lifting above the button's top edge discards it,
 * and otherwise the clip is reported to the host activity if it implements VoiceRecordListener.
 * onPause releases the timer and wake lock and discards any recording in progress.
 */
package com.evretro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.evretro.R;
import com.evretro.permission.PermissionHelper;
import com.evretro.permission.dialog.PermissionSettingsDialog;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.VoicePlayQueue;
import com.almenix.lib.util.ErrorReporter;
import com.almenix.lib.util.ToastUtil;
import com.hyphenate.util.VoiceRecorder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊班底部语音文件
 */

public class ChatBottomVoiceFragment extends PresenterFragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

  @BindView(R.id.chat_bottom_toolbar_voice_record_time)
  TextView bottomToolbarVoiceRecordTime;
  @BindView(R.id.chat_bottom_toolbar_voice_recorder)
  ImageButton bottomToolbarVoiceRecorder;
  @BindView(R.id.chat_bottom_toolbar_voice_record_hint)
  TextView chatBottomToolbarVoiceRecordHint;


  /**
   * Acquired on ACTION_DOWN and released only through stopTicking or the start-failure path, so
   * every way a recording ends must pass through one of them.
   */
  PowerManager.WakeLock wakeLock;
  VoiceRecorder recorder;
  Drawable normalDrawable;
  /**
   * Three level icons; handler messages with what >= 0 pick one by what / 5.
   */
  Drawable[] recordStatusDrawables;

  Timer recordTimer;
  /**
   * Written by the Timer thread in RecordTimerTask and read by the handler on the main thread.
   */
  int recordSeconds = 0;

  VoiceRecordListener recordListener;

  String toUsername;

  PermissionSettingsDialog permissionRequest;

  /**
   * Runs on the Timer's own thread, so it only bumps the counter and posts -2; all view updates
   * happen later in handler on the main thread.
   */
  private class RecordTimerTask extends TimerTask {
    @Override
    public void run() {
      recordSeconds++;
      handler.sendEmptyMessage(-2);
    }
  }

  /**
   * Called for ACTION_UP. event.getY() is relative to the button, so a negative value means the
   * finger left above its top edge and the clip is discarded. Either way the timer and wake lock
   * are released first and the hint and icon are reset last.
   */
  private void finishRecordingOnTouch(View v, MotionEvent event) {
    v.setPressed(false);
    stopTicking();
    if (event.getY() < 0) {
      recorder.discardRecording();
    } else {
      sendRecording();
    }
    resetRecordingHint();
  }

  /** Stops the tick timer and lets the screen dim again. */
  private void stopTicking() {
    // recordTimer stays null until the first ACTION_DOWN, so this guards the first pause or
    // cancel.
    if (recordTimer != null) recordTimer.cancel();
    // The isHeld check keeps release from running on a lock that isn't held, which WakeLock
    // rejects with an exception.
    if (wakeLock.isHeld()) wakeLock.release();
  }

  /**
   * Stops the recorder and reports the clip. 401 means no microphone permission, other positive
   * lengths go to the listener, and any other value is treated as too short.
   */
  private void sendRecording() {
    try {
      int length = recorder.stopRecoding();
      if (length == 401) {
        ToastUtil.showResId(getActivity(), R.string.error_msg_record_voice_no_permission);
      } else if (length > 0) {
        if (recordListener != null) {
          // The file name is derived from toUsername, and the length is passed as its decimal
          // string, so 7 becomes "7".
          recordListener.onVoiceRecorded(recorder.getVoiceFilePath(), recorder.getVoiceFileName(toUsername), String.valueOf(length));
        }
      } else {
        ToastUtil.showResId(getActivity(), R.string.error_msg_record_voice_too_short);
      }

    } catch (Exception e) {
      // Any exception while stopping, or one thrown by the listener, ends with the generic
      // send-failed toast rather than a crash.
      e.printStackTrace();
      ToastUtil.showResId(getActivity(), R.string.error_msg_send_chat_msg_failed);
    }
  }

  /**
   * Cancels any earlier timer and shows "00:00", since formatElapsedTime(0) gives that text,
   * before a new recording starts.
   */
  private void resetRecordTimer() {
    // reset timer
    if (recordTimer != null) recordTimer.cancel();
    recordSeconds = 0;
    bottomToolbarVoiceRecordTime.setText(DateUtils.formatElapsedTime(recordSeconds));
  }

  private void resetRecordingHint() {
    bottomToolbarVoiceRecordTime.setText(null);
    chatBottomToolbarVoiceRecordHint.setText(null);
    // Message -1 makes the handler restore normalDrawable, replacing whichever level icon was last
    // shown.
    handler.sendEmptyMessage(-1);
  }

  @Override
  public ActivityItemPresenter createPresenter() {
    return null;
  }

  /**
   * Nothing happens on grant; the user presses the button again, which then passes the permission
   * check.
   */
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // The settings dialog appears only when some permission was denied permanently; an ordinary
    // denial does nothing, and the next press asks again.
    if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms))
      permissionRequest = PermissionHelper.showSettingsDialogWithMessage(this, requestCode,
        R.string.alert_msg_grant_per_rationale_ask_again, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must contain "toChatUsername"; the value names recording files for
    // startRecording and getVoiceFileName.
    toUsername = getArguments().getString("toChatUsername");
    // The listener is optional; without it, clips are still recorded but sendRecording delivers
    // them nowhere.
    if (getActivity() instanceof ChatBottomVoiceFragment.VoiceRecordListener) {
      recordListener = (ChatBottomVoiceFragment.VoiceRecordListener) getActivity();
    }
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.view_chat_bottom_toolbar_voice, container, false);
    ButterKnife.bind(this, root);
    // The recorder is given this fragment's handler so that it can post messages to it.
    recorder = new VoiceRecorder(handler);
    // recorderStatusDrawables
    recordStatusDrawables = new Drawable[]{
      ContextCompat.getDrawable(getActivity(), R.drawable.chat_bottom_voice_record_status_1),
      ContextCompat.getDrawable(getActivity(), R.drawable.chat_bottom_voice_record_status_2),
      ContextCompat.getDrawable(getActivity(), R.drawable.chat_bottom_voice_record_status_3)
    };
    // Saved before any level icon is set, so message -1 can bring it back.
    normalDrawable = bottomToolbarVoiceRecorder.getDrawable();
    // init wake lock
    PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
    // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while the button is held. The package name
    // serves as the lock's tag.
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getActivity().getPackageName());
    return root;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen mid-recording drops the clip. Errors from discarding are reported rather
    // than thrown, so the pause still completes.
    stopTicking();
    try {
      // stop recording if activity stopped
      if (recorder.isRecording()) {
        recorder.discardRecording();
      }
    } catch (Exception e) {
      ErrorReporter.report(e, "discardRecording error");
    }
  }

  /**
   * Returning false skips the rest of this gesture's touch events, and returning true keeps MOVE
   * and UP arriving. When the permission for request code 65533 is missing, the code shows the
   * settings dialog (reusing the one it already has) if checkPermissions returns true, and
   * otherwise makes a runtime request.
   */
  @OnTouch(R.id.chat_bottom_toolbar_voice_recorder)
  protected boolean onRecorderTouch(View v, MotionEvent event) {
    // check permission first
    if (!PermissionHelper.hasPermissions(this, 65533)) {
      //request
      if (PermissionHelper.checkPermissions(this, 65533)) {
        if (permissionRequest == null)
          permissionRequest = PermissionHelper.showSettingsDialog(this, 65533, null);
        else
          permissionRequest.show();
      } else
        PermissionHelper.requestPermissions(this, 65533);
      return false;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recording only starts when external storage is mounted; otherwise a toast explains and
        // the press is ignored.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          try {
            v.setPressed(true);
            wakeLock.acquire();
            // Playback stops before recording starts so it is not captured in the clip.
            VoicePlayQueue.getInstance(getActivity()).stop();
            resetRecordTimer();
            recorder.startRecording(null, toUsername, getContext().getApplicationContext());
            recordTimer = new Timer();
            // The first tick comes one second after the press and then one comes every second, so
            // recordSeconds equals whole seconds held.
            recordTimer.scheduleAtFixedRate(new ChatBottomVoiceFragment.RecordTimerTask(), 1000, 1000);
            return true;
          } catch (Exception e) {
            // Undoes each step of the press that may already have run, so a failed start leaves no
            // wake lock or open recording behind.
            com.orhanobut.logger.Logger.e(e, "");
            v.setPressed(false);
            if (wakeLock.isHeld()) wakeLock.release();
            if (recorder != null) recorder.discardRecording();
            ToastUtil.showResId(getActivity(), R.string.error_msg_record_voice_failed);
            return false;
          }
        } else {
          ToastUtil.showResId(getActivity(), R.string.error_msg_record_voice_without_sdcard);
          return false;
        }

      case MotionEvent.ACTION_MOVE:
        // Y below zero means the finger is above the button, so the hint changes to say that
        // releasing now cancels.
        if (event.getY() < 0)
          chatBottomToolbarVoiceRecordHint.setText(getString(R.string.chat_voice_record_release_to_cancel));
        else
          chatBottomToolbarVoiceRecordHint.setText(getString(R.string.chat_voice_record_move_up_to_cancel));
        return true;
      case MotionEvent.ACTION_UP:
        finishRecordingOnTouch(v, event);
        return true;
      // Any other action, such as ACTION_CANCEL, discards the recording and stops the timer and
      // wake lock.
      default:
        stopTicking();
        if (recorder != null)
          recorder.discardRecording();
        resetRecordingHint();
        return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Once the permission was granted, for example from the settings screen, any settings dialog
    // still showing is hidden.
    if (PermissionHelper.hasPermissions(this, 65533)) {
      if (permissionRequest != null)
        permissionRequest.hide();
    }
  }

  /**
   * Implemented by the host activity to receive finished clips: the recorder's file path, the file
   * name for toUsername, and the length as a string.
   */
  public interface VoiceRecordListener {
    void onVoiceRecorded(String filePath, String fileName, String length);
  }

  /**
   * A Handler built without a Looper uses the Looper of the thread that constructs the fragment,
   * and this class expects that to be the main thread.
   */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what >= 0) {
        // The level code maps by integer division: 0 to 4 select the first icon, 5 to 9 the second
        // and 10 to 14 the third.
        bottomToolbarVoiceRecorder.setImageDrawable(recordStatusDrawables[msg.what / 5]);
      } else if (msg.what == -1) {
        bottomToolbarVoiceRecorder.setImageDrawable(normalDrawable);
      } else if (msg.what == -2 && bottomToolbarVoiceRecordTime != null) {
        // Reaching the resource limit finishes the recording as a release would, but always sends
        // the clip: with a limit of 60, the 60th tick stops and sends, and earlier ticks only
        // refresh the time label.
        if (recordSeconds >= getResources().getInteger(R.integer.chat_record_voice_time_limit)) {
          bottomToolbarVoiceRecorder.setPressed(false);
          stopTicking();
          sendRecording();
          resetRecordingHint();
        } else
          bottomToolbarVoiceRecordTime.setText(DateUtils.formatElapsedTime(recordSeconds));
      }
    }

  };
}
