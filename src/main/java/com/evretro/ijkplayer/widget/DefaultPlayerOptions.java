/*
 * Answers every PlayerOptions query with a fixed value. The context passed in is never read or
 * kept, so all instances behave the same.
 */
package com.evretro.ijkplayer.widget;

import android.content.Context;

/**
 * The options used when a caller gives none: the ijk player with software decoding, the default
 * audio output and pixel format, drawing on a surface rather than a texture.
 */
public class DefaultPlayerOptions implements PlayerOptions {

    public DefaultPlayerOptions(Context context) {
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    @Override
    public boolean isUsingTextureRender() {
        // Every boolean option here returns false, so texture rendering, MediaCodec and OpenSL ES
        // are all off.
        return false;
    }

    @Override
    public boolean isUsingMediaCodec() {
        return false;
    }

    @Override
    public boolean isUsingMediaCodecAutoRotate() {
        return false;
    }

    @Override
    public boolean isMediaCodecHandleResolutionChange() {
        return false;
    }

    @Override
    public boolean isUsingOpenSLES() {
        return false;
    }

    @Override
    public String getPixelFormat() {
        return "";
    }
}
