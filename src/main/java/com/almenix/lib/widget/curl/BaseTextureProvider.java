/*
 * Abstract page that also serves as a TextureProvider, with helpers to reset its look and to size
 * textures.
 */
package com.almenix.lib.widget.curl;

import android.graphics.Color;

/**
 * Base of the pages whose textures a provider draws.
 */
public abstract class BaseTextureProvider extends CurlPage implements TextureProvider {

    /**
     * Resets both sides to white and marks the textures for loading.
     */
    protected void init() {
        setColor(Color.WHITE, SIDE_BOTH);
        changed = true;
    }

    /**
     * The smallest power of two not below size: 300 gives 512.
     */
    protected static int toTextureSize(int size) {
        // Sizes 0 and 1 give 1, and 512 gives 512, since the loop stops at equality.
        int textureSize = 1;
        while (textureSize < size) {
            textureSize <<= 1;
        }
        return textureSize;
    }
}
