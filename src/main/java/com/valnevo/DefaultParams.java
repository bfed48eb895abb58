/*
 * Request parameters with no headers and no query map; the body is read from the ConfigSource on
 * every getContent call, not cached.
 */
package com.valnevo;

import java.util.Map;

class DefaultParams extends BaseParams {
    private ConfigSource source;

    DefaultParams(ConfigSource source) {
        this.source = source;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getContent() {
        return source.get();
    }
}
