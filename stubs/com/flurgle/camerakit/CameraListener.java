// Stand-in for CameraKit's listener (com.flurgle.camerakit is served by no registry):
// a() opened, b() closed, a(byte[]) JPEG taken, a(i) raw frame taken, a(File) video taken.
package com.flurgle.camerakit;

import java.io.File;

public abstract class CameraListener {
    public void a() {
    }

    public void b() {
    }

    public void a(byte[] jpeg) {
    }

    public void a(i image) {
    }

    public void a(File video) {
    }
}
