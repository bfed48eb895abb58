// Part of the back end's replacement (see StubServer): groups, as GroupManager calls them. A group
// keeps what its creator posted (name, intro, uploaded image key, type, tags, verification flag,
// place), its members (the creator is the owner; managers; the silence-mode whitelist) and the
// applications to join it; answers are GroupsJson, GroupsMemberJson and GroupsVerificationJson.
// Group types are the server's own list (addType); tags are counted from the groups that use them.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All group state lives in maps in memory guarded by this object's monitor: the route handlers and
 * the public add methods all synchronize on it, and one AtomicLong counter hands out ids for
 * groups, members, applications and types alike.
 */
public class GroupApi {

    private static final String[] PLACE = {"lat", "lng", "addr", "addrDetail", "addrName"};

    static class Member {
        final long id;
        final long uid;
        final long time = System.currentTimeMillis();
        boolean manager;
        boolean white;

        Member(long id, long uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    static class Application {
        final long id;
        final long uid;
        final String message;
        final long time = System.currentTimeMillis();
        Long passTime;
        Long rejectTime;
        String rejectMsg;

        Application(long id, long uid, String message) {
            this.id = id;
            this.uid = uid;
            this.message = message;
        }
    }

    static class Group {
        final long id;
        final long creator;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<String> tags = new ArrayList<>();
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Map<Long, Application> applications = new LinkedHashMap<>();
        Long typeId;
        boolean needVerify;
        boolean silence;

        Group(long id, long creator) {
            this.id = id;
            this.creator = creator;
        }

        boolean manages(long uid) {
            Member m = members.get(uid);
            return uid == creator || (m != null && m.manager);
        }
    }

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(100);
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> types = new LinkedHashMap<>();
    private final List<Object> banners = new ArrayList<>();

    GroupApi(StubServer server) {
        this.server = server;
        server.on("GET", "/groups/*", c -> { synchronized (this) { return get(c, c.rest.split("/", -1)); } });
        server.on("POST", "/groups/*", c -> { synchronized (this) { return post(c, c.rest.split("/", -1)); } });
        server.on("PUT", "/groups/*", c -> { synchronized (this) { return put(c, c.rest.split("/", -1)); } });
        server.on("DELETE", "/groups/*", c -> { synchronized (this) { return delete(c, c.rest.split("/", -1)); } });
        server.on("GET", "/user/groups/*", c -> { synchronized (this) { return userGroups(c, c.rest.split("/", -1)); } });
    }

    /** Adds a group type to the server's list; returns its id. */
    public synchronized long addType(String name, int sortOrder) {
        long id = ids.incrementAndGet();
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", id);
        type.put("name", name);
        type.put("sort", sortOrder);
        types.put(id, type);
        return id;
    }

    /** Adds a banner of the groups' square (GroupsSquareJson; bannerType: BannerType's name). */
    public synchronized void addBanner(String imageKey, String bannerType, String detailId, String url) {
        banners.add(server.banner(imageKey, bannerType, detailId, url));
    }

    /**
     * The server's own group of an activity (createdByActivities: the app never posts one), with its
     * organizer as the owner; returns its id.
     */
    public synchronized long addActivitiesGroup(long organizer, String name, long activitiesId) {
        Group g = new Group(ids.incrementAndGet(), organizer);
        g.fields.put("name", name);
        g.fields.put("createdByActivities", true);
        g.fields.put("activitiesId", activitiesId);
        g.members.put(organizer, new Member(ids.incrementAndGet(), organizer));
        groups.put(g.id, g);
        return g.id;
    }

    private Object get(StubServer.Call c, String[] p) {
        switch (p[0]) {
            case "types":
                return StubServer.query(new ArrayList<>(types.values()));
            case "tags":
                return StubServer.query(tagCounts());
            case "search":
                return search(c);
            case "square":
                Map<String, Object> square = StubServer.ok();
                square.put("banners", new ArrayList<>(banners));
                return square;
            case "chatGroupId":
                for (Group g : groups.values()) {
                    if (("g" + g.id).equals(p[1])) return StubServer.single(json(g, c.viewer()));
                }
                throw new StubServer.Fail(31, "no such group");
            case "verification":
                return applications(c.uid(), p[1].isEmpty() ? null : group(p[1]), c);
        }
        Group g = group(p[0]);
        if (p.length == 1) return StubServer.single(json(g, c.viewer()));
        if (!p[1].equals("user")) throw new StubServer.Status(404, "no such endpoint");
        long uid = c.uid();
        switch (p[2]) {
            case "":
                return StubServer.page(members(g, c.param("startId")), 1, c.intParam("pageSize", -1));
            case "exits":
                if (!g.members.containsKey(uid)) throw new StubServer.Fail(33, "not a member");
                return StubServer.ok();
            case "userIds":
                List<Object> found = new ArrayList<>();
                for (String id : c.params.getOrDefault("userIds", new ArrayList<>())) {
                    Member m = g.members.get(Long.parseLong(id));
                    if (m != null) found.add(json(g, m));
                }
                return StubServer.query(found);
            case "disableSilenceMode":
                return StubServer.query(whites(g));
        }
        throw new StubServer.Status(404, "no such endpoint");
    }

    private Object post(StubServer.Call c, String[] p) {
        long uid = c.uid();
        if (p.length == 1 && p[0].isEmpty()) {
            Group g = new Group(ids.incrementAndGet(), uid);
            if (c.param("image") == null) throw new StubServer.Fail(1, "image is required");
            c.require("name");
            save(g, c);
            g.members.put(uid, new Member(ids.incrementAndGet(), uid));
            groups.put(g.id, g);
            return StubServer.single(json(g, uid));
        }
        Group g = group(p[0]);
        if (p.length == 3 && p[1].equals("user") && p[2].isEmpty()) {
            if (g.members.containsKey(uid)) throw new StubServer.Fail(34, "already a member");
            if (g.needVerify) {
                g.applications.put(uid, new Application(ids.incrementAndGet(), uid, c.param("msg")));
                Pushes.application(server, g.creator, uid, g.id, g.fields.get("name"));
            } else {
                g.members.put(uid, new Member(ids.incrementAndGet(), uid));
            }
            return StubServer.ok();
        }
        throw new StubServer.Status(404, "no such endpoint");
    }

    private Object put(StubServer.Call c, String[] p) {
        long uid = c.uid();
        if (p[0].equals("verification") && p.length == 3) {
            Group g = group(p[1]);
            if (!g.manages(uid)) throw new StubServer.Fail(32, "not a group manager");
            Application a = g.applications.get(Long.parseLong(p[2]));
            if (a == null || a.passTime != null || a.rejectTime != null) throw new StubServer.Fail(35, "no pending application");
            if (Boolean.parseBoolean(c.param("pass"))) {
                a.passTime = System.currentTimeMillis();
                g.members.put(a.uid, new Member(ids.incrementAndGet(), a.uid));
            } else {
                a.rejectTime = System.currentTimeMillis();
                a.rejectMsg = c.param("rejectMsg");
            }
            Pushes.verdict(server, a.uid, g.id, g.fields.get("name"), a.passTime != null);
            return StubServer.single(json(g, a, uid));
        }
        Group g = group(p[0]);
        if (!g.manages(uid)) throw new StubServer.Fail(32, "not a group manager");
        if (p.length == 1) {
            if (uid != g.creator) throw new StubServer.Fail(32, "not the group owner");
            save(g, c);
            return StubServer.single(json(g, uid));
        }
        if (p[1].equals("silenceModeChange")) {
            if (c.param("silence") != null) g.silence = Boolean.parseBoolean(c.param("silence"));
            for (String id : c.params.getOrDefault("addWhiteUserIds", new ArrayList<>())) {
                Member m = g.members.get(Long.parseLong(id));
                if (m != null) m.white = true;
            }
            for (String id : c.params.getOrDefault("delWhiteUserIds", new ArrayList<>())) {
                Member m = g.members.get(Long.parseLong(id));
                if (m != null) m.white = false;
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("groups", json(g, uid));
            answer.put("whiteGroupsMembers", whites(g));
            return answer;
        }
        throw new StubServer.Status(404, "no such endpoint");
    }

    private Object delete(StubServer.Call c, String[] p) {
        long uid = c.uid();
        Group g = group(p[0]);
        if (p.length == 1) {
            if (uid != g.creator) throw new StubServer.Fail(32, "not the group owner");
            groups.remove(g.id);
        } else if (p.length == 3 && p[1].equals("user") && p[2].isEmpty()) {
            if (uid == g.creator) throw new StubServer.Fail(36, "the owner can't leave the group");
            if (g.members.remove(uid) == null) throw new StubServer.Fail(33, "not a member");
        } else if (p.length == 3 && p[1].equals("user")) {
            long member = Long.parseLong(p[2]);
            if (!g.manages(uid) || member == g.creator) throw new StubServer.Fail(32, "not a group manager");
            if (g.members.remove(member) == null) throw new StubServer.Fail(33, "not a member");
            Pushes.removed(server, member, g.id, g.fields.get("name"));
        } else {
            throw new StubServer.Status(404, "no such endpoint");
        }
        return StubServer.ok();
    }

    /** /user/groups/ (the caller's), /user/groups/{uid}, /user/groups/{uid}/create, /user/groups/whiteGroupsIds */
    private Object userGroups(StubServer.Call c, String[] p) {
        long viewer = c.uid();
        if (p[0].equals("whiteGroupsIds")) {
            List<Object> ids = new ArrayList<>();
            for (Group g : groups.values()) {
                Member m = g.members.get(viewer);
                if (m != null && m.white) ids.add(g.id);
            }
            return StubServer.query(ids);
        }
        long uid = p[0].isEmpty() ? viewer : Long.parseLong(p[0]);
        boolean created = p.length > 1 && p[1].equals("create");
        String interest = c.param("interest");
        List<Object> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            boolean byActivities = Boolean.TRUE.equals(g.fields.get("createdByActivities"));
            if (created ? g.creator != uid : !g.members.containsKey(uid)) continue;
            if (interest != null && Boolean.parseBoolean(interest) == byActivities) continue;
            rows.add(json(g, viewer));
        }
        return StubServer.page(c, rows);
    }

    /** The group types and the groups as the viewer sees them, for the group search's landing page. */
    synchronized List<Object> types() {
        return new ArrayList<>(types.values());
    }

    synchronized List<Object> all(Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Group g : groups.values()) rows.add(json(g, viewer));
        return rows;
    }

    private Object search(StubServer.Call c) {
        long viewer = c.uid();
        String query = c.param("query");
        String typeId = c.param("typeId");
        String interest = c.param("interest");
        List<Object> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            if (query != null && !(g.fields.get("name") + " " + g.fields.get("intro") + " " + g.tags).contains(query)) continue;
            if (typeId != null && !typeId.equals(String.valueOf(g.typeId))) continue;
            if (interest != null && Boolean.parseBoolean(interest) != g.members.containsKey(viewer)) continue;
            rows.add(json(g, viewer));
        }
        return StubServer.page(c, rows);
    }

    private Object applications(long uid, Group only, StubServer.Call c) {
        List<Object> rows = new ArrayList<>();
        for (Group g : only == null ? groups.values() : List.of(only)) {
            if (!g.manages(uid)) {
                if (only != null) throw new StubServer.Fail(32, "not a group manager");
                continue;
            }
            for (Application a : g.applications.values()) rows.add(json(g, a, uid));
        }
        rows.sort(Comparator.comparing(r -> -(Long) ((Map<?, ?>) r).get("createTime")));
        return StubServer.page(c, rows);
    }

    /** The posted fields of a create or an update; an update keeps what it doesn't send. */
    private void save(Group g, StubServer.Call c) {
        for (String k : new String[]{"name", "intro", "image"}) {
            if (c.param(k) != null) g.fields.put(k, c.param(k));
        }
        if (c.param("typeId") != null) {
            g.typeId = Long.parseLong(c.param("typeId"));
            if (!types.containsKey(g.typeId)) throw new StubServer.Fail(37, "no such group type");
        }
        if (c.param("needVerify") != null) g.needVerify = Boolean.parseBoolean(c.param("needVerify"));
        if (c.params.containsKey("realTags")) {
            g.tags.clear();
            g.tags.addAll(c.params.get("realTags"));
        }
        for (String k : PLACE) {
            String v = c.param(k);
            if (c.params.containsKey(k)) g.fields.put(k, v != null && k.startsWith("l") ? (Object) Double.valueOf(v) : v);
        }
    }

    /** Owner first, then managers, then the other members by id, after startId when one is given. */
    private List<Object> members(Group g, String startId) {
        long start = startId == null ? 0 : Long.parseLong(startId);
        List<Member> sorted = new ArrayList<>(g.members.values());
        sorted.sort(Comparator.comparing((Member m) -> m.uid != g.creator).thenComparing(m -> !m.manager).thenComparing(m -> m.id));
        List<Object> rows = new ArrayList<>();
        for (Member m : sorted) {
            boolean head = m.uid == g.creator || m.manager;
            if (start <= 0 || (!head && m.id > start)) rows.add(json(g, m));
        }
        return rows;
    }

    private List<Object> whites(Group g) {
        List<Object> rows = new ArrayList<>();
        for (Member m : g.members.values()) {
            if (m.white) rows.add(json(g, m));
        }
        return rows;
    }

    private List<Object> tagCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Group g : groups.values()) {
            for (String t : g.tags) counts.merge(t, 1, Integer::sum);
        }
        List<Object> rows = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("name", e.getKey());
            tag.put("sort", e.getValue());
            rows.add(tag);
        });
        return rows;
    }

    private Group group(String id) {
        Group g = null;
        try {
            g = groups.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // not a group id
        }
        if (g == null) throw new StubServer.Fail(31, "no such group");
        return g;
    }



    /** GroupsJson of a group; a BaseJson error if there is none. */
    Map<String, Object> json(long id, Long viewer) {
        return json(group(String.valueOf(id)), viewer);
    }

    /** GroupsJson */
    private Map<String, Object> json(Group g, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", g.id);
        j.put("name", g.fields.get("name"));
        j.put("intro", g.fields.get("intro"));
        j.put("icon", server.image((String) g.fields.get("image")));
        if (g.typeId != null) j.put("type", types.get(g.typeId));
        j.put("tags", g.tags);
        j.put("needVerify", g.needVerify);
        j.put("chatGroupId", "g" + g.id);
        j.put("creator", server.accounts.userJson(g.creator));
        j.put("createTime", g.time);
        j.put("memberCount", g.members.size());
        j.put("createdByActivities", g.fields.getOrDefault("createdByActivities", false));
        j.put("activitiesId", g.fields.get("activitiesId"));
        j.put("source", "DEFAULT");
        j.put("member", viewer != null && g.members.containsKey(viewer));
        j.put("applied", viewer != null && g.applications.containsKey(viewer));
        for (String k : PLACE) j.put(k, g.fields.get(k));
        j.put("silenceMode", g.silence);
        return j;
    }

    /** GroupsMemberJson */
    private Map<String, Object> json(Group g, Member m) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", m.id);
        j.put("groupsId", g.id);
        j.put("member", server.accounts.userJson(m.uid));
        j.put("createTime", m.time);
        j.put("disableSilenceMode", m.white || m.uid == g.creator);
        j.put("manager", m.manager || m.uid == g.creator);
        j.put("owner", m.uid == g.creator);
        return j;
    }

    /** GroupsVerificationJson */
    private Map<String, Object> json(Group g, Application a, long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", a.id);
        j.put("message", a.message);
        j.put("user", server.accounts.userJson(a.uid));
        j.put("groups", json(g, viewer));
        j.put("createTime", a.time);
        j.put("passTime", a.passTime);
        j.put("rejectTime", a.rejectTime);
        j.put("rejectMsg", a.rejectMsg);
        return j;
    }
}
