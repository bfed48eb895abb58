/*
 * A bound service that hands every client the same ServiceBinder instance; the binder declares no
 * methods, so binding only gives a connection.
 */
package com.evretro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class UploadFilesService extends Service {

    private final Binder binder= new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public class ServiceBinder extends Binder {

    }
}
