/*
 * Glide module that registers an OkHttp URL loader built on NetworkClient's shared client, so
 * image downloads use the same timeouts, interceptors and cookie jar as API calls. Glide's other
 * options stay at their defaults.
 */
package com.evretro.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class OkVolleyGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(NetworkClient.getInstance().client));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {

    }
}
