// Stand-in for the Hyphenate (Easemob) chat SDK's VoiceRecorder, which no registry serves: records
// an AMR clip with the device's MediaRecorder into the voice folder and posts the sound level
// (0..13) to the given handler while recording.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.hyphenate.EMError;

import java.io.File;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long startTime;
    private File file;
    private String voiceFileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to <voice folder>/<toChatUsername><time>.amr and returns that path. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        voiceFileName = toChatUsername + System.currentTimeMillis() + ".amr";
        file = new File(PathUtil.getInstance().getVoicePath(), voiceFileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            throw new IllegalStateException("prepare failed", e);
        }
        isRecording = true;
        recorder.start();
        startTime = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                while (isRecording) {
                    MediaRecorder r = recorder;
                    if (r != null) handler.sendEmptyMessage(r.getMaxAmplitude() * 13 / 0x7FFF);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists()) file.delete();
        }
        isRecording = false;
    }

    /** Returns the clip's length in seconds, or FILE_INVALID when nothing was written. */
    public int stopRecoding() {
        if (recorder == null) return 0;
        isRecording = false;
        recorder.stop();
        recorder.release();
        recorder = null;
        if (file == null || !file.exists() || !file.isFile() || file.length() == 0) {
            if (file != null) file.delete();
            return EMError.FILE_INVALID;
        }
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the last clip started (named after uid then). */
    public String getVoiceFileName(String uid) {
        return voiceFileName != null ? voiceFileName : uid + System.currentTimeMillis() + ".amr";
    }
}
