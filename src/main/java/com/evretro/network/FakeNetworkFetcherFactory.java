/*
 * Stream model loader that ignores width and height and hands every model to a FakeNetworkFetcher,
 * so each load through it fails.
 */
package com.evretro.network;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class FakeNetworkFetcherFactory<T> implements StreamModelLoader<T> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
        return new FakeNetworkFetcher(model);
    }
}
