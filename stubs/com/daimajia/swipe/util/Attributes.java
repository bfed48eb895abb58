// Stand-in for AndroidSwipeLayout's Attributes (com.daimajia.swipe:library 1.2.0), not served by
// any registry this build reaches: the swipe modes of a swipe-aware adapter.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
