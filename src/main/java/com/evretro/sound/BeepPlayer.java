/*
 * Plays a short, quiet beep from a raw sound resource when the device ringer is in normal mode,
 * with a vibration branch that refresh always switches off. refresh reads the ringer mode and
 * lazily creates one prepared MediaPlayer, beep starts it, and close releases it; these and the
 * error callback are synchronized on the instance because they share the player and the flags. On
 * a playback error other than a dead media server, the player is closed and rebuilt through
 * refresh.
 */
package com.evretro.sound;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evretro.R;

import java.io.Closeable;
import java.io.IOException;

public final class BeepPlayer implements MediaPlayer.OnErrorListener, Closeable {

    private static final String TAG = "a";

    private final Activity activity;
    private MediaPlayer player;
    private boolean soundEnabled;
    private boolean vibrateEnabled;

    public BeepPlayer(Activity activity) {
        this.activity = activity;
        player = null;
        refresh();
    }

    private MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            // The descriptor is closed in finally whether or not setDataSource succeeds.
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            // Plays at one tenth of full volume on each channel, on the music stream.
            mediaPlayer.setVolume(0.1f, 0.1f);
            // Prepared synchronously so beep can start playback at once; on IOException the
            // half-built player is released and null returned, which makes beep play nothing.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            mediaPlayer.release();
            return null;
        }
    }

    private static boolean isRingerNormal(SharedPreferences prefs, Context activity) {
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    synchronized void refresh() {
        soundEnabled = isRingerNormal(PreferenceManager.getDefaultSharedPreferences(activity), activity);
        vibrateEnabled = false;
        // A player is created only while sound is enabled and none exists; a later silent ringer
        // leaves it allocated, but beep checks soundEnabled first.
        if (soundEnabled && player == null) {
            // Lets the hardware volume keys control the music stream the beep uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = createPlayer(activity);
        }
    }

    public synchronized void beep() {
        if (soundEnabled && player != null) {
            player.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    @Override
    public synchronized void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // Media server died; finish the activity
            activity.finish();
        } else {
            // Play failed; but try to recover by uninitializing and reinitializing
            close();
            refresh();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true;
    }
}
