// Part of the back end's replacement (see StubServer): a child's life record, as
// UserLifeRecordManager calls it. Posted image URIs go to the child's group of the day they are
// posted; the timeline lists the groups, newest first; images and whole groups can be deleted.
// Tags are the server's own list (addTag). Answers are UserLifeRecordImageGroupJson and
// UserLifeRecordImageTagJson.
package com.evretro.stub;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifeRecordApi {

    private final StubServer server;
    /** Groups by id ("childId-yyyy-MM-dd"); each keeps its "childId" and "images". */
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    private final List<Object> tags = new ArrayList<>();

    LifeRecordApi(StubServer server) {
        this.server = server;
        String base = "/user/lifeRecord/image";
        server.on("GET", base + "/tags", c -> StubServer.query(tags));
        server.on("POST", base, c -> {
            long child = child(c);
            if (c.list("uris").isEmpty()) throw new StubServer.Fail(1, "uris is required");
            LocalDate today = LocalDate.now();
            Map<String, Object> g = groups.computeIfAbsent(child + "-" + today, id -> new LinkedHashMap<>(Map.of("id", id, "childId", child,
                    "imagesDate", today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "images", new ArrayList<>())));
            for (String uri : c.list("uris")) {
                images(g).add(new LinkedHashMap<>(Map.of("id", String.valueOf(server.nextId()), "uri", uri, "video", uri.matches("(?i).*\\.(mp4|3gp|mov)"))));
            }
            return StubServer.ok();
        });
        server.on("GET", base + "/timeline", c -> {
            long child = child(c);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                if (g.get("childId").equals(child)) rows.add(0, StubServer.without(g, "childId"));
            }
            return StubServer.query(rows);
        });
        server.on("DELETE", base, c -> {
            long child = child(c);
            for (Map<String, Object> g : groups.values()) {
                if (g.get("childId").equals(child)) images(g).removeIf(i -> c.list("ids").contains(i.get("id")));
            }
            groups.values().removeIf(g -> images(g).isEmpty());
            return StubServer.ok();
        });
        server.on("DELETE", base + "/group", c -> {
            long child = child(c);
            for (String id : c.list("ids")) {
                if (groups.containsKey(id) && groups.get(id).get("childId").equals(child)) groups.remove(id);
                else throw new StubServer.Fail(69, "no such image group");
            }
            return StubServer.ok();
        });
    }

    /** Adds a tag to the server's list: code is its icon's key, remark its name. */
    public void addTag(String id, String code, String description, String remark) {
        synchronized (server) {
            tags.add(Map.of("id", id, "code", code, "description", description, "remark", remark));
        }
    }

    /** The childId parameter: one of the caller's family members. */
    private long child(StubServer.Call c) {
        return (Long) server.users.member(c.uid(), c.require("childId")).get("id");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> images(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("images");
    }
}
