// Stand-in for CameraKit's camera view (com.flurgle.camerakit is served by no registry): a plain
// device with no sensor. a() starts and b() stops it, c() switches the facing, d() takes a picture
// (a grey JPEG frame), e() starts recording into the config's output file and f() stops it.
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends FrameLayout {
    private CameraListener listener;
    private o videoConfig;
    private boolean started;
    private boolean recording;
    private int facing;
    private int flash;
    private int method;
    private int focus;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setVideoCaptureConfig(o config) {
        this.videoConfig = config;
    }

    public void a() {
        started = true;
        if (listener != null) listener.a();
    }

    public void b() {
        started = false;
        if (listener != null) listener.b();
    }

    public void c() {
        facing = facing == 0 ? 1 : 0;
    }

    /**
     * Always a 64 by 48 grey JPEG made here, not a camera image as in CameraKit; flash, method and
     * focus are ignored.
     */
    public void d() {
        if (!started) {
            throw new IllegalStateException("camera not started");
        }
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (listener != null) listener.a(out.toByteArray());
    }

    public boolean e() {
        if (!started || recording || videoConfig == null) {
            throw new IllegalStateException("cannot record");
        }
        recording = true;
        return true;
    }

    /**
     * Writes an empty file as the video instead of recording from a camera; if that write fails
     * the listener is not told.
     */
    public void f() {
        if (!recording) {
            throw new IllegalStateException("not recording");
        }
        recording = false;
        File video = new File(videoConfig.outputPath());
        try (FileOutputStream stream = new FileOutputStream(video)) {
            stream.write(new byte[0]);
        } catch (IOException e) {
            return;
        }
        if (listener != null) listener.a(video);
    }
}
