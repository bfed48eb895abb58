// Stand-in for CameraKit's NV21 rotator (com.flurgle.camerakit is served by no registry):
// a() returns the frame turned clockwise by the given rotation (0, 90, 180 or 270).
package com.flurgle.camerakit;

public class l {
    private final byte[] yuv;
    private final int width;
    private final int height;
    private final int rotation;

    public l(byte[] yuv, int width, int height, int rotation) {
        this.yuv = yuv;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public byte[] a() {
        if (rotation % 360 == 0) {
            return yuv;
        }
        byte[] out = new byte[yuv.length];
        boolean swap = rotation == 90 || rotation == 270;
        int outWidth = swap ? height : width;
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y);
                out[p[1] * outWidth + p[0]] = yuv[y * width + x];
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int src = frame + (y >> 1) * width + x;
                    int[] q = turn(x, y);
                    int dst = frame + (q[1] >> 1) * outWidth + (q[0] & ~1);
                    out[dst] = yuv[src];
                    out[dst + 1] = yuv[src + 1];
                }
            }
        }
        return out;
    }

    private int[] turn(int x, int y) {
        switch (rotation) {
            case 90:
                return new int[]{height - 1 - y, x};
            case 180:
                return new int[]{width - 1 - x, height - 1 - y};
            default:
                return new int[]{y, width - 1 - x};
        }
    }
}
