/*
 * Turns the sign of a scroll distance into DOWN, UP or UNDEFINED, can log the result, and can pass
 * that direction on to a ScrollController.
 */
package com.evretro.widget;

import android.util.Log;

public class ScrollDirection {

    public static final int UNDEFINED=0;
    public static final int DOWN=1;
    public static final int UP=2;

    /**
     * Positive distances are DOWN, negative ones UP and zero UNDEFINED; e.g. -12 gives UP (2).
     */
    public static int directionOf(int scrollDistance,boolean logging) {
        if(scrollDistance>0) {
            if(logging) Log.v("DIRECTION", "DIRECTION vvvvvvvvvv 1");
            return DOWN;
        } else if(scrollDistance<0) {
            if(logging) Log.v("DIRECTION", "DIRECTION ^^^^^^^^^^ 2");
            return UP;
        } else {
            if(logging) Log.v("DIRECTION", "DIRECTION ---------- 0");
            return UNDEFINED;
        }
    }


    /**
     * A null controller only skips the forwarding; the direction is still returned.
     */
    public int directionOf(int scrollDistance,boolean logging,ScrollController scrollController) {
        int scrollDirection=directionOf(scrollDistance,logging);
        if(scrollController!=null) scrollController.scrollTo(scrollDirection);
        return scrollDirection;
    }
}
