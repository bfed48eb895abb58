/*
 * Declares the single call a drawable gets: drawing itself through the given GL10 context.
 */
package com.almenix.lib.widget.curl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something that CurlRenderer draws each frame, in the order the drawables were added.
 */
public interface GLDrawable {
    void draw(GL10 gl);
}
