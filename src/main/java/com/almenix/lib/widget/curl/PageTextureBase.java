/*
 * Keeps two side colors, a ready flag and a flipped flag for page texture sources. initialize goes
 * through recreateBitmaps, which here only marks the source ready, so a subclass that overrides
 * recreateBitmaps decides when it becomes ready.
 */
package com.almenix.lib.widget.curl;

import android.graphics.Color;

/**
 * Side colors, ready state and texture sizing shared by PageTextureSource implementations.
 */
public abstract class PageTextureBase implements PageTextureSource {

    private final int[] sideColors = {Color.WHITE, Color.WHITE};
    private boolean ready;
    private boolean flipped;

    @Override
    public int getSideColor(int sideIndex) {
        // Side 1 reads slot 0 and every other index, 2 included, reads slot 1, so an index outside
        // 1 and 2 never throws here.
        return sideColors[sideIndex == 1 ? 0 : 1];
    }

    public void setSideColor(int sideIndex, int color) {
        sideColors[sideIndex == 1 ? 0 : 1] = color;
    }

    @Override
    public void initialize() {
        recreateBitmaps();
    }

    @Override
    public void recreateBitmaps() {
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * The smallest power of two not below size: 300 gives 512, 200 gives 256.
     */
    protected static int getTextureDimension(int size) {
        int dimension = 1;
        // Doubles from 1 until the size is reached, so a size of 1 or less gives 1.
        while (dimension < size) {
            dimension <<= 1;
        }
        return dimension;
    }
}
