/*
 * Sends album requests to the server through BaseManager's request builders and requestQueue. It
 * keeps two in-memory caches so repeated lookups can answer without a request. albumCache maps an
 * album id to its album, and itemCache maps an album id to its item list. Both are filled from
 * responses. Deletes remove entries before the request is sent, a successful sort drops that
 * album's item list, and onPrepare clears both caches.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.support.ResponseListenerAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.Album;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;
import com.evretro.entity.json.album.tpl.AlbumTplTypeJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.QueryResponseListener;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.model.callback.SingleResultResponseListener;
import com.evretro.network.ParsedJsonRequest;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EntryWeigher;

import java.util.ArrayList;
import java.util.List;

public class AlbumManager extends BaseManager {

    /**
     * Each entry weighs 1, so the capacity of 10 counts item lists, not items. Adding an 11th
     * album's list evicts the least recently used one.
     */
    final private ConcurrentLinkedHashMap<String, List<AlbumItemJson>> itemCache =
            new ConcurrentLinkedHashMap.Builder<String, List<AlbumItemJson>>().weigher(
                    new EntryWeigher<String, List<AlbumItemJson>>() {
                        @Override
                        public int weightOf(String key, List<AlbumItemJson> value) {
                            return 1;
                        }
                    }
            ).maximumWeightedCapacity(10).build();

    /**
     * One weight per album, so up to 500 albums are cached before the least recently used is
     * evicted.
     */
    final private ConcurrentLinkedHashMap<String, AlbumJson> albumCache =
            new ConcurrentLinkedHashMap.Builder<String, AlbumJson>().weigher(
                    new EntryWeigher<String, AlbumJson>() {
                        @Override
                        public int weightOf(String key, AlbumJson value) {
                            return 1;
                        }
                    }
            ).maximumWeightedCapacity(500).build();

    /**
     * Built once at class load from serverHost.
     */
    private static final String albumUrl = "https://" + serverHost + "/album";
    private static final String itemUrl = albumUrl + "/item";
    private static final String tplUrl = albumUrl + "/tpl";

    protected AlbumManager(Context context) {
        super(context);
    }

    /**
     * Caches the album from a single-result response and then forwards it to the wrapped callback.
     * onResponse and handleResponse both go through handleAlbum, and onResponse continues to
     * super.handleResponse rather than super.onResponse, so caching happens whichever entry point
     * is used.
     */
    private ResponseListenerAdapter<BaseSingleResultJson<AlbumJson>> albumListener(
            ResultCallback<AlbumJson> callback) {
        return new SingleResultResponseListener<AlbumJson>(callback) {
            @Override
            public void handleResponse(BaseSingleResultJson<AlbumJson> response) {
                handleAlbum(response);
            }

            public void handleAlbum(BaseSingleResultJson<AlbumJson> response) {
                final AlbumJson albumJson = response.result;
                // A null result is not cached but is still forwarded.
                if (albumJson != null) {
                    albumCache.put(albumJson.entityId, albumJson);
                }
                super.handleResponse(response);
            }

            @Override
            public void onResponse(BaseSingleResultJson<AlbumJson> response) {
                handleAlbum(response);
            }
        };
    }

    private void saveAlbum(
            boolean createNew, NoteRecord user, String id, String name, String tplId, String cover,
            ResultCallback<AlbumJson> callback
    ) {
        // A null callback is passed here because the listener set next wraps the callback and
        // fills the cache. On create, the id and cover are null.
        final ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<AlbumJson>> builder = requestSingle(
                AlbumJson.class, albumUrl, user, null
        ).addParam("title", name).listener(albumListener(callback)).addParam("tplId", tplId)
                .addParam("id", id).addParam("cover", cover);
        // Create and update use the same URL: POST creates and PUT updates.
        if (createNew) {
            builder.postMethod();
        } else {
            builder.putMethod();
        }
        requestQueue.add(builder.build());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // After this, getAlbum and queryAlbumItemsById send requests again instead of serving
        // earlier entries.
        albumCache.clear();
        itemCache.clear();
    }

    public void queryAlbumItems(
            NoteRecord user, final Album album, ListCallback<AlbumItemJson> callback
    ) {
        requestQueue.add(
                requestQuery(AlbumItemJson.class, itemUrl, user, null).listener(
                        new QueryResponseListener<AlbumItemJson>(callback) {
                            @Override
                            public void handleQuery(BaseQueryJson<AlbumItemJson> response) {
                                List<AlbumItemJson> list = response.results;
                                if (list != null && list.size() > 0) {
                                    List<AlbumItemJson> itemCacheList = itemCache
                                            .get(album.getAlbumId());
                                    if (itemCacheList == null) {
                                        itemCacheList = new ArrayList<AlbumItemJson>();
                                        itemCache.put(album.getAlbumId(), itemCacheList);
                                    }
                                    // New results go in front of any cached items and are not
                                    // checked for duplicates. Example: cached [a, b] with a
                                    // response of [c] gives [c, a, b]. This changes the same list
                                    // object that queryAlbumItemsById hands out.
                                    itemCacheList.addAll(0, list);
                                }
                                super.handleQuery(response);
                            }
                        }
                ).postMethod().addParams(album.toRequestParams()).postMethod()
                        .build()
        );
    }

    public void getTplTypes(
            NoteRecord user, ListCallback<AlbumTplTypeJson> callback
    ) {
        // No caching; the callback goes straight to the query listener.
        requestQueue.add(
                requestQuery(AlbumTplTypeJson.class, tplUrl + "/type", user, callback)
                        .build()
        );
    }

    /**
     * The type argument is sent under the albumId parameter name.
     */
    public void getAlbumTpls(NoteRecord user, String type, ListCallback<AlbumTplJson> callback) {
        requestQueue.add(
                requestQuery(AlbumTplJson.class, tplUrl, user, callback).addParam("albumId", type)
                        .build()
        );
    }

    public void getAlbum(
            NoteRecord user, String id, final ResultCallback<AlbumJson> callback
    ) {
        // On a hit, the callback runs on the caller's thread before this method returns, and no
        // request is sent. On a miss, the album is fetched and albumListener caches it.
        AlbumJson album = albumCache.get(id);
        if (album != null) {
            if (callback != null) {
                callback.onSuccess(album);
            }
        } else {
            requestQueue.add(
                    requestSingle(AlbumJson.class, albumUrl + "/" + id, user, null)
                            .listener(albumListener(callback)).build()
            );
        }
    }

    public void createAlbum(
            NoteRecord user, String name, String tplId, ResultCallback<AlbumJson> callback
    ) {
        saveAlbum(true, user, null, name, tplId, null, callback);
    }

    public void updateAlbum(
            NoteRecord user, String id, String name, String tplId, String cover,
            ResultCallback<AlbumJson> callback
    ) {
        saveAlbum(false, user, id, name, tplId, cover, callback);
    }

    public void deleteAlbumItems(
            NoteRecord user, String albumId, List<String> ids, ResultCallback<BaseJson> callback
    ) {
        // For each id, only the first cached item with that entityId is removed. This happens
        // before the request is sent, so the cache changes whatever the server answers.
        final String[] idArray = new String[ids.size()];
        final List<AlbumItemJson> albumItemJsonList = itemCache.get(albumId);
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
            if (albumItemJsonList != null) {
                int searchItemIndex = -1;
                for (int j = 0; j < albumItemJsonList.size(); j++) {
                    if (albumItemJsonList.get(j).entityId.equals(idArray[i])) {
                        searchItemIndex = j;
                        break;
                    }
                }
                if (searchItemIndex != -1) {
                    albumItemJsonList.remove(searchItemIndex);
                }
            }
        }
        requestQueue.add(
                requestSingleRaw(BaseJson.class, itemUrl, user).addParam("ids", idArray)
                        .delMethod().listener(new ResultResponseListener<BaseJson>(callback))
                        .build()
        );
    }

    public void sortAlbumItems(
            NoteRecord user, final String albumId, List<String> ids, boolean asc,
            ResultCallback<BaseJson> callback
    ) {
        // The direction goes in the action parameter and the ordered ids go in idOrAction, sent
        // with PUT.
        String[] idArray = new String[ids.size()];
        ids.toArray(idArray);
        requestQueue.add(
                requestSingleRaw(BaseJson.class, itemUrl + "/sort", user)
                        .addParam("albumId", albumId).addParam("action", asc)
                        .addParam("idOrAction", idArray)
                        .listener(new ResultResponseListener<BaseJson>(callback) {
                            @Override
                            public void onResponse(BaseJson result) {
                                // Only code 0 drops the cached list, so the next
                                // queryAlbumItemsById fetches the new order. Other codes leave the
                                // cache as it is.
                                if (result.code == 0) {
                                    itemCache.remove(albumId);
                                }
                                super.onResponse(result);
                            }
                        }).putMethod().build()
        );
    }

    public void deleteAlbums(
            NoteRecord user, List<String> ids, ResultCallback<BaseJson> callback
    ) {
        // Albums are removed from albumCache before the request is sent. Their item lists in
        // itemCache are left in place.
        final String[] idArray = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
            albumCache.remove(idArray[i]);
        }
        requestQueue.add(
                requestSingleRaw(BaseJson.class, albumUrl, user).addParam("ids", idArray).delMethod()
                        .listener(new ResultResponseListener<BaseJson>(callback)).build()
        );
    }

    public void queryAlbums(
            NoteRecord user, ListCallback<AlbumJson> callback
    ) {
        requestQueue.add(
                requestQuery(AlbumJson.class, albumUrl, user, null).listener(
                        new QueryResponseListener<AlbumJson>(callback) {
                            @Override
                            public void handleQuery(BaseQueryJson<AlbumJson> response) {
                                List<AlbumJson> list = response.results;
                                if (list != null && list.size() > 0) {
                                    // Entries are added or replaced by id but never removed here,
                                    // so albums missing from this response stay cached.
                                    for (AlbumJson albumJson : list) {
                                        albumCache.put(albumJson.entityId, albumJson);
                                    }
                                }
                                super.handleQuery(response);
                            }
                        }
                ).build()
        );
    }

    public void queryAlbumItemsById(
            NoteRecord user, final String albumId, final ListCallback<AlbumItemJson> callback
    ) {
        // A hit hands out the cached list object itself, which later item queries and deletes
        // still change.
        List<AlbumItemJson> items = itemCache.get(albumId);
        if (items != null) {
            if (callback != null) {
                callback.onListSuccess(items);
            }
        } else {
            requestQueue.add(
                    requestQuery(
                            AlbumItemJson.class, itemUrl, user, null).listener(
                            new QueryResponseListener<AlbumItemJson>(
                                    callback
                            ) {
                                @Override
                                public void handleQuery(BaseQueryJson<AlbumItemJson> response) {
                                    // An empty or null result is not cached, so the next call for
                                    // this album requests again.
                                    if (response.results != null && response.results.size() > 0) {
                                        itemCache.put(albumId, response.results);
                                    }
                                    super.handleQuery(response);
                                }
                            }
                    ).addParam("albumId", albumId).build()
            );
        }
    }


}
