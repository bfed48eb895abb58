// Stand-in for MAN's MANHitBuilders (com.alibaba.sdk.android.man), Alibaba's mobile analytics SDK that
// no registry serves: builders that gather a hit's fields into the map a tracker sends.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANHitBuilder<T extends MANHitBuilder<T>> {
        final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        T set(String key, Object value) {
            if (value != null) fields.put(key, String.valueOf(value));
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProperties(Map<String, String> properties) {
            fields.putAll(properties);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class MANCustomHitBuilder extends MANHitBuilder<MANCustomHitBuilder> {
        public MANCustomHitBuilder(String eventId) {
            set("eventId", eventId);
        }

        public MANCustomHitBuilder setEventPage(String page) {
            return set("page", page);
        }

        public MANCustomHitBuilder setDurationOnEvent(long duration) {
            return set("duration", duration);
        }
    }
}
