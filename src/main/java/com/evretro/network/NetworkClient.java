/*
 * Process-wide holder of one OkHttpClient and one map from tag to ProgressListener. The same map
 * is given to the ProgressInterceptor and to each ProgressRequestBody made by createRequestBody. A
 * caller registers a listener under a tag with addListener, builds its body with that tag, and
 * removes the tag when the call ends. Each request passes through MonitoringInterceptor first and
 * then the progress interceptor, and cookies are kept only in memory.
 */
package com.evretro.network;

import android.text.TextUtils;

import com.android.volley.support.ProgressInterceptor;
import com.android.volley.support.ProgressListener;
import com.android.volley.support.ProgressRequestBody;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.Weigher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NetworkClient {

    private static NetworkClient instance ;

    /**
     * A ConcurrentHashMap, so adds, removes and lookups from different threads need no extra
     * locking.
     */
    private Map<String,ProgressListener> listeners = new ConcurrentHashMap<>();
    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new MonitoringInterceptor())
            .addInterceptor(new ProgressInterceptor(listeners))
            .cookieJar(new CookieJar(){
                // In-memory cookie store keyed by the value httpUrl.host() returns, bounded to 100
                // cookies in total because each entry weighs as many as its list holds.
                private final Map<String, List<Cookie>>
                        cookies = new ConcurrentLinkedHashMap.Builder<String, List<Cookie>>()
                        .maximumWeightedCapacity(100)
                        .weigher(new Weigher<List<Cookie>>() {
                            @Override
                            public int weightOf(List<Cookie> values) {
                                return values == null ? 0 : values.size();
                            }
                        }).build();
                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    String key = httpUrl.host() ;
                    List<Cookie> list = cookies.get(key);
                    if(list==null) {
                        list = new ArrayList<>() ;
                    }
                    return list;
                }

                @Override
                public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                    String key = httpUrl.host();
                    // The host's whole list is replaced by the response's cookies rather than
                    // merged with earlier ones.
                    this.cookies.put(key,cookies);
                }
            })
            .build();

    private NetworkClient(){}

    /**
     * Creation is guarded by the class lock, so concurrent first calls still create only one
     * instance.
     */
    static NetworkClient getInstance(){
        synchronized (NetworkClient.class){
            if(instance==null){
                instance = new NetworkClient();
            }
        }
        return instance;
    }

    /**
     * Returns null when the body is null or the tag is empty, so callers need a non-empty tag to
     * get progress reporting.
     */
    public ProgressRequestBody createRequestBody(RequestBody requestBody, String tag) {
        if(requestBody!=null&&!TextUtils.isEmpty(tag))
            return new ProgressRequestBody(requestBody, listeners, tag);
        return null;
    }

    public void removeListener(String tag) {
        if(!TextUtils.isEmpty(tag))
            listeners.remove(tag);
    }

    /**
     * Ignored for an empty tag or a null listener; a repeated tag replaces the earlier listener.
     */
    public void addListener(String tag, ProgressListener listener) {
        if(!TextUtils.isEmpty(tag)&&listener!=null)
            listeners.put(tag,listener);
    }
}
