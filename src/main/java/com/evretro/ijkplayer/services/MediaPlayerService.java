/*
 * Holds one static player reference for the whole app and runs as a started, unbound service.
 * Setting a different player stops the old one if it is playing and releases it.
 */
package com.evretro.ijkplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer sharedPlayer;

    public static Intent createIntent(Context context){
        return new Intent(context,MediaPlayerService.class);
    }

    public static IMediaPlayer getPlayer(){
        return sharedPlayer;
    }


    public static void setPlayer(IMediaPlayer player){
        //ensure release
        if (sharedPlayer != null && sharedPlayer != player) {
            if(sharedPlayer.isPlaying())
                sharedPlayer.stop();
            sharedPlayer.release();
            sharedPlayer = null;
        }
        sharedPlayer = player;
    }

    public static void startPlayerService(Context context) {
        context.startService(createIntent(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
