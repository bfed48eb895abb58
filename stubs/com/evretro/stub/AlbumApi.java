// Part of the back end's replacement (see StubServer): albums, their items and templates, as
// AlbumManager calls them, and a user's media (UserManager.requestMedia), read from the album items.
// Templates and their types are the server's own lists (addTplType, addTpl). Answers are AlbumJson,
// AlbumItemJson, AlbumTplTypeJson, AlbumTplJson and UserMediaJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumApi {

    static class Album {
        final String id;
        final long uid;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<Map<String, Object>> items = new ArrayList<>();

        Album(String id, long uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    private final StubServer server;
    private final Map<String, Album> albums = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tplTypes = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tpls = new LinkedHashMap<>();
    /** template id -> its type's id */
    private final Map<String, String> tplType = new LinkedHashMap<>();

    AlbumApi(StubServer server) {
        this.server = server;
        server.on("GET", "/album", c -> {
            List<Object> rows = new ArrayList<>();
            for (Album a : albums.values()) {
                if (a.uid == c.uid()) rows.add(json(a));
            }
            return StubServer.query(rows);
        });
        server.on("POST", "/album", c -> {
            Album a = new Album(String.valueOf(server.nextId()), c.uid());
            c.require("title");
            save(a, c);
            albums.put(a.id, a);
            return StubServer.single(json(a));
        });
        server.on("PUT", "/album", c -> StubServer.single(json(save(album(c.uid(), c.require("id")), c))));
        server.on("DELETE", "/album", c -> {
            for (String id : c.list("ids")) albums.remove(album(c.uid(), id).id);
            return StubServer.ok();
        });
        server.on("GET", "/album/{}", c -> StubServer.single(json(album(c.uid(), c.args.get(0)))));
        server.on("POST", "/album/item", this::addItems);
        server.on("GET", "/album/item", c -> StubServer.query(new ArrayList<>(album(c.uid(), c.require("albumId")).items)));
        server.on("DELETE", "/album/item", c -> {
            for (String id : c.list("ids")) item(c.uid(), id);
            for (Album a : albums.values()) a.items.removeIf(i -> c.list("ids").contains(i.get("id")));
            return StubServer.ok();
        });
        // the listed items take that order (reversed unless action is true), before the others
        server.on("PUT", "/album/item/sort", c -> {
            Album a = album(c.uid(), c.require("albumId"));
            List<String> order = new ArrayList<>(c.list("idOrAction"));
            if (!Boolean.parseBoolean(c.param("action"))) Collections.reverse(order);
            List<Map<String, Object>> items = new ArrayList<>(a.items);
            a.items.sort(Comparator.comparing(i -> order.contains(i.get("id")) ? order.indexOf(i.get("id")) : order.size() + items.indexOf(i)));
            renumber(a);
            return StubServer.ok();
        });
        server.on("GET", "/album/tpl/type", c -> StubServer.query(new ArrayList<>(tplTypes.values())));
        // albumId: a template type, or an album (its template's type)
        server.on("GET", "/album/tpl", c -> {
            String type = c.require("albumId");
            if (albums.containsKey(type)) type = tplType.get(albums.get(type).fields.get("tplId"));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, String> t : tplType.entrySet()) {
                if (t.getValue().equals(type)) rows.add(tpls.get(t.getKey()));
            }
            return StubServer.query(rows);
        });
        server.on("GET", "/user/media", c -> {
            List<Object> rows = new ArrayList<>();
            for (Album a : albums.values()) {
                if (a.uid != c.uid() || (c.param("albumId") != null && !a.id.equals(c.param("albumId")))) continue;
                for (Map<String, Object> i : a.items) rows.add(Map.of("id", i.get("id"), "uri", i.get("mediaUri"), "video", i.get("video")));
            }
            return StubServer.query(rows);
        });
    }

    /** Adds a template type to the server's list; returns its id. */
    public String addTplType(String name) {
        synchronized (server) {
            String id = String.valueOf(server.nextId());
            tplTypes.put(id, new LinkedHashMap<>(Map.of("id", id, "name", name)));
            return id;
        }
    }

    /** Adds a template of a type (the type's first is its default); returns its id. */
    public String addTpl(String typeId, int width, int height) {
        synchronized (server) {
            String id = String.valueOf(server.nextId());
            Map<String, Object> tpl = new LinkedHashMap<>(Map.of("id", id, "tplW", width, "tplH", height));
            tpls.put(id, tpl);
            tplType.put(id, typeId);
            tplTypes.get(typeId).putIfAbsent("defaultTpl", tpl);
            return id;
        }
    }

    private Album album(long uid, String id) {
        Album a = albums.get(id);
        if (a == null || a.uid != uid) throw new StubServer.Fail(58, "no such album");
        return a;
    }

    private Map<String, Object> item(long uid, String id) {
        for (Album a : albums.values()) {
            for (Map<String, Object> i : a.items) {
                if (i.get("id").equals(id) && a.uid == uid) return i;
            }
        }
        throw new StubServer.Fail(59, "no such album item");
    }

    private Album save(Album a, StubServer.Call c) {
        if (c.param("tplId") != null && !tpls.containsKey(c.param("tplId"))) throw new StubServer.Fail(58, "no such template");
        for (String k : new String[]{"title", "tplId", "cover"}) {
            if (c.param(k) != null) a.fields.put(k, c.param(k));
        }
        return a;
    }

    /** Album.toRequestParams: albumId and albumItemForms[i].(id, mediaId, uri, video, title, summary, tplId). */
    private Object addItems(StubServer.Call c) {
        long uid = c.uid();
        Album a = album(uid, c.require("albumId"));
        List<Object> added = new ArrayList<>();
        for (int n = 0; c.param("albumItemForms[" + n + "].uri") != null; n++) {
            String p = "albumItemForms[" + n + "].";
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("id", String.valueOf(server.nextId()));
            i.put("title", c.param(p + "title"));
            i.put("summary", c.param(p + "summary"));
            i.put("mediaUri", c.param(p + "uri"));
            i.put("video", Boolean.parseBoolean(c.param(p + "video")));
            if (!(Boolean) i.get("video")) i.put("image", server.image(c.param(p + "uri")));
            if (c.param(p + "tplId") != null) i.put("albumItemTpl", Map.of("id", c.param(p + "tplId")));
            i.put("addTime", System.currentTimeMillis());
            i.put("editable", true);
            a.items.add(n, i);
            added.add(i);
        }
        if (added.isEmpty()) throw new StubServer.Fail(1, "albumItemForms is required");
        renumber(a);
        return StubServer.query(added);
    }

    /** New items come first, in the order posted; sort is the place in the album. */
    private static void renumber(Album a) {
        for (Map<String, Object> i : a.items) i.put("sort", (long) a.items.indexOf(i));
    }

    /** AlbumJson */
    private Map<String, Object> json(Album a) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", a.id);
        j.put("title", a.fields.get("title"));
        j.put("addTime", a.time);
        j.put("albumTpl", tpls.get(a.fields.get("tplId")));
        j.put("cover", server.image((String) a.fields.get("cover")));
        return j;
    }
}
