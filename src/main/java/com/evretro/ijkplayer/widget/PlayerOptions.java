/*
 * Read-only choices that a player factory queries when it builds a player: the engine, the kind of
 * render view, hardware decoding and how it handles rotation and resolution, audio output, and
 * pixel format.
 */
package com.evretro.ijkplayer.widget;

/**
 * How a player is built: player type 1 is the platform MediaPlayer, any other value ijk; the codec,
 * audio output and pixel format choices apply to ijk only.
 */
public interface PlayerOptions {

    int getPlayerType();

    boolean isUsingTextureRender();

    boolean isUsingMediaCodec();

    boolean isUsingMediaCodecAutoRotate();

    boolean isMediaCodecHandleResolutionChange();

    boolean isUsingOpenSLES();

    /**
     * An empty format lets the player use its default (RV32).
     */
    String getPixelFormat();
}
