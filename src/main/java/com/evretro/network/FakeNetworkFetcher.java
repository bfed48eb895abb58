/*
 * Glide data fetcher whose load never yields data: loadData delegates to openStream, which throws
 * an IOException, and its cache id is the payload's toString().
 */
package com.evretro.network;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public class FakeNetworkFetcher implements DataFetcher<InputStream> {

    private final Object payload;

    public FakeNetworkFetcher(Object payload) {
        this.payload = payload;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public String getId() {
        return payload.toString();
    }

    @Override
    public void cancel() {

    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        return openStream(priority);
    }

    /**
     * Public and not final, so a subclass can override it to return a real stream.
     */
    public InputStream openStream(Priority priority) throws IOException{
        throw new IOException("Fake network error");
    }
}
