/*
 * Reuses bitmaps keyed by side, size and color config, holding at most two at once in a concurrent
 * map whose eviction listener recycles whatever it drops. obtain returns a cached bitmap wiped to
 * transparent, or creates and caches a new one. release recycles every held bitmap and discards
 * the shared instance, so the next getInstance builds a fresh cache.
 */
package com.evretro.widget;

import android.graphics.Bitmap;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EvictionListener;

import java.util.Map;

/**
 * 纹理缓存
 */
class BitmapCache {

    // Singleton instance
    private static BitmapCache instance = null;
    private ConcurrentLinkedHashMap<String, Bitmap> cache;

    private BitmapCache() {
        EvictionListener<String, Bitmap> listener = new EvictionListener<String, Bitmap>() {
            @Override
            public
            void onEviction(String key, Bitmap value) {
                value.recycle();
            }
        };
        // With no weigher set, each entry weighs one, so a capacity of 2 means two bitmaps; a
        // third put evicts the least recently used entry, which the listener recycles.
        cache = new ConcurrentLinkedHashMap.Builder<String, Bitmap>()
                .maximumWeightedCapacity(2).listener(listener).build();  // 最多缓存两张图片
    }

    /**
     * 全局唯一实例
     */
    synchronized public static BitmapCache getInstance() {
        if (null == instance) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Example: side 1, 512 by 256, ARGB_8888 gives "side=1&w=512&h=256&config=ARGB_8888".
     */
    private String buildKey(int side, int w, int h, Bitmap.Config config) {
        return "side=" + side + "&w=" + w + "&h=" + h + "&config=" +
                (null == config ? "" : config.name());
    }

    /**
     * 获取图片纹理 w 图片宽度 h 图片高度 config 图片的色彩空间(config)
     */
    synchronized Bitmap obtain(int side, int w, int h, Bitmap.Config config) {
        Bitmap result;
        String key = buildKey(side, w, h, config);
        result = cache.get(key);
        if (null == result) {
            result = Bitmap.createBitmap(w, h, config);
            cache.put(key, result);
        } else {
            com.orhanobut.logger.Logger.d("get bitmap from cache,the key is:" + key, new Object[0]);
            // Color 0 sets every pixel to transparent, so the caller draws onto an empty bitmap as
            // if it were new.
            result.eraseColor(0);
        }
        return result;
    }

    /**
     * 释放图片资源
     */
    void release() {
        if (null != cache) {
            for (Map.Entry<String, Bitmap> entry : cache.entrySet()) {
                entry.getValue().recycle();
            }
            cache.clear();
        }
        cache = null;
        instance = null;
    }
}
