// Stand-in for CameraKit's raw preview frame (com.flurgle.camerakit is served by no registry):
// a() the bytes, b() the ImageFormat, c() width, d() height, e() rotation in degrees.
package com.flurgle.camerakit;

public class i {
    private final byte[] data;
    private final int format;
    private final int width;
    private final int height;
    private final int rotation;

    public i(byte[] data, int format, int width, int height, int rotation) {
        this.data = data;
        this.format = format;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public byte[] a() {
        return data;
    }

    public int b() {
        return format;
    }

    public int c() {
        return width;
    }

    public int d() {
        return height;
    }

    public int e() {
        return rotation;
    }
}
