// Part of the back end's replacement (see StubServer): activities, as ActivitiesManager calls them.
// An activity keeps what its creator posted (ActivityForm's fields and the uploaded image keys),
// its followers and its consults with their replies (each consult and reply sends an activity
// message, MessageApi); the sign-up part of an ActivitiesJson is AttendApi's; answers are ActivitiesJson,
// ActivitiesDetailJson and ActivitiesConsultJson. Types and tags are the server's own lists
// (addType, addTag).
package com.evretro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ActivitiesApi {

    /** Posted as they are. */
    private static final String[] TEXT = {"title", "intro", "addr", "userLimitType"};
    /** Posted as numbers or booleans. */
    private static final String[] NUMBERS = {"typeId", "groupsId", "privacy", "userLimit", "minChildAge", "maxChildAge", "contactNumber"};
    private static final String[] FLAGS = {"needCharge", "attendAudited"};
    /** Posted as "yyyy-MM-dd HH:mm". */
    private static final String[] DATES = {"startTime", "deadline"};

    static class Consult {
        final long id;
        final long uid;
        final String content;
        final long time = System.currentTimeMillis();
        final List<Map<String, Object>> replies = new ArrayList<>();

        Consult(long id, long uid, String content) {
            this.id = id;
            this.uid = uid;
            this.content = content;
        }
    }

    static class Activity {
        final long id;
        final long creator;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<String> images = new ArrayList<>();
        final Set<Long> followers = new LinkedHashSet<>();
        final List<Consult> consults = new ArrayList<>();

        Activity(long id, long creator) {
            this.id = id;
            this.creator = creator;
        }
    }

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(500);
    private final Map<Long, Activity> activities = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> types = new LinkedHashMap<>();
    private final List<Object> tags = new ArrayList<>();

    ActivitiesApi(StubServer server) {
        this.server = server;
        server.on("GET", "/activities/*", c -> { synchronized (this) { return get(c, c.rest.split("/", -1)); } });
        server.on("POST", "/activities/*", c -> { synchronized (this) { return post(c, c.rest.split("/", -1)); } });
        server.on("PUT", "/activities/*", c -> { synchronized (this) { return put(c, c.rest.split("/", -1)); } });
        server.on("DELETE", "/activities/*", c -> { synchronized (this) { return delete(c, c.rest.split("/", -1)); } });
        server.on("GET", "/user/activities/*", c -> { synchronized (this) { return userActivities(c, c.rest.split("/", -1)); } });
        server.on("GET", "/activities/index", c -> { synchronized (this) { return index(); } });
        server.on("GET", "/groups/{}/activities", c -> { synchronized (this) { return inGroup(c, c.args.get(0)); } });
    }

    /** Adds an activity type to the server's list; returns its id. */
    public synchronized long addType(String name, int sortOrder) {
        long id = ids.incrementAndGet();
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", id);
        type.put("name", name);
        type.put("sort", sortOrder);
        types.put(id, type);
        return id;
    }

    /** Adds an activity tag to the server's list. */
    public synchronized void addTag(String name, int sort) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("name", name);
        tag.put("sort", sort);
        tags.add(tag);
    }

    private Object get(StubServer.Call c, String[] p) {
        Long viewer = c.viewer();
        switch (p[0]) {
            case "types":
                return StubServer.query(new ArrayList<>(types.values()));
            case "tags":
                return StubServer.query(tags);
            case "":
            case "search":
                List<Object> rows = new ArrayList<>();
                for (Activity a : matching(c.param("query") == null ? "" : c.param("query"))) {
                    if (c.param("typeId") == null || c.param("typeId").equals(String.valueOf(a.fields.get("typeId")))) {
                        if (listed(a, c.param("filterId"), c.param("startDate"))) rows.add(json(a, viewer));
                    }
                }
                return StubServer.page(c, rows);
        }
        Activity a = activity(p[0]);
        if (p.length == 1) return detail(a, viewer);
        if (p[1].equals("sync")) return StubServer.single(json(a, viewer));
        if (p[1].equals("consult")) {
            String replied = c.param("isReplied");
            List<Object> rows = new ArrayList<>();
            for (Consult q : a.consults) {
                if (replied == null || Boolean.parseBoolean(replied) == !q.replies.isEmpty()) rows.add(json(a, q, viewer));
            }
            return StubServer.page(c, rows);
        }
        throw new StubServer.Status(404, "no such endpoint");
    }

    private Object post(StubServer.Call c, String[] p) {
        long uid = c.uid();
        if (p.length == 1 && p[0].isEmpty()) {
            if (!c.params.containsKey("imgpath")) throw new StubServer.Fail(1, "imgpath is required");
            c.require("title");
            Activity a = new Activity(ids.incrementAndGet(), uid);
            save(a, c);
            activities.put(a.id, a);
            return StubServer.single(json(a, uid));
        }
        if (p[0].equals("consult") && p.length >= 3 && p[2].equals("reply")) {
            for (Activity a : activities.values()) {
                for (Consult q : a.consults) {
                    if (String.valueOf(q.id).equals(p[1])) {
                        if (uid != a.creator) throw new StubServer.Fail(42, "only the organizer replies");
                        Map<String, Object> reply = new LinkedHashMap<>();
                        reply.put("id", ids.incrementAndGet());
                        reply.put("content", c.require("replyMessage"));
                        reply.put("createTime", System.currentTimeMillis());
                        q.replies.add(reply);
                        server.messages.send(q.uid, a.id, "ACONSULTRE", (String) reply.get("content"));
                        return StubServer.single(reply);
                    }
                }
            }
            throw new StubServer.Fail(43, "no such consult");
        }
        Activity a = activity(p[0]);
        if (p.length > 1 && p[1].equals("follow")) {
            a.followers.add(uid);
            return StubServer.ok();
        }
        if (p.length > 1 && p[1].equals("consult")) {
            Consult q = new Consult(ids.incrementAndGet(), uid, c.require("consultMessage"));
            a.consults.add(q);
            server.messages.send(a.creator, a.id, "ACONSULT", q.content);
            Pushes.question(server, a.creator, uid, a.id, q.content);
            return StubServer.single(json(a, q, uid));
        }
        throw new StubServer.Status(404, "no such endpoint");
    }

    private Object put(StubServer.Call c, String[] p) {
        long uid = c.uid();
        Activity a = activity(p[0]);
        if (p.length != 1) throw new StubServer.Status(404, "no such endpoint");
        if (uid != a.creator) throw new StubServer.Fail(42, "not the organizer");
        save(a, c);
        return StubServer.single(json(a, uid));
    }

    private Object delete(StubServer.Call c, String[] p) {
        long uid = c.uid();
        Activity a = activity(p[0]);
        if (p.length == 1) {
            if (uid != a.creator) throw new StubServer.Fail(42, "not the organizer");
            activities.remove(a.id);
        } else if (p[1].equals("follow")) {
            if (!a.followers.remove(uid)) throw new StubServer.Fail(44, "not following");
        } else {
            throw new StubServer.Status(404, "no such endpoint");
        }
        return StubServer.ok();
    }

    /** /user/activities/create, /user/activities/{uid}/create, /user/activities/follow, /user/activities/{uid}/follow */
    private Object userActivities(StubServer.Call c, String[] p) {
        long viewer = c.uid();
        boolean follow = p[p.length - 1].equals("follow");
        long uid = p[0].equals("create") || p[0].equals("follow") ? viewer : Long.parseLong(p[0]);
        if (!follow && !(p[p.length - 1].equals("create"))) throw new StubServer.Status(404, "no such endpoint");
        List<Object> rows = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (follow ? a.followers.contains(uid) : a.creator == uid) rows.add(json(a, viewer));
        }
        return StubServer.page(c, rows);
    }

    /** ActivitiesJson of an activity; a BaseJson error if there is none. */
    Map<String, Object> json(long id, Long viewer) {
        return json(activity(String.valueOf(id)), viewer);
    }

    /** GET /groups/{id}/activities: the activities posted in the group (groupsId). */
    private Object inGroup(StubServer.Call c, String groupId) {
        List<Object> rows = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (groupId.equals(String.valueOf(a.fields.get("groupsId")))) rows.add(0, json(a, c.viewer()));
        }
        return StubServer.page(c, rows);
    }

    /** UserJson.createActivitiesCount: the activities that the user organised. */
    long createdCount(long uid) {
        return activities.values().stream().filter(a -> a.creator == uid).count();
    }

    long creator(long id) {
        return activity(String.valueOf(id)).creator;
    }

    /** A posted field (dates as ms, numbers as Long); null if it was not posted. */
    Object field(long id, String name) {
        return activity(String.valueOf(id)).fields.get(name);
    }

    /** ActivitiesJson of the activities whose title or intro holds the query. */
    List<Object> search(String query, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Activity a : matching(query)) rows.add(json(a, viewer));
        return rows;
    }

    private List<Activity> matching(String query) {
        List<Activity> rows = new ArrayList<>();
        for (Activity a : activities.values()) {
            if ((a.fields.get("title") + " " + a.fields.get("intro")).contains(query)) rows.add(a);
        }
        return rows;
    }

    List<Object> types() {
        return new ArrayList<>(types.values());
    }

    List<Object> tagNames() {
        List<Object> names = new ArrayList<>();
        for (Object tag : tags) names.add(((Map<?, ?>) tag).get("name"));
        return names;
    }

    private void save(Activity a, StubServer.Call c) {
        for (String k : TEXT) {
            if (c.param(k) != null) a.fields.put(k, c.param(k));
        }
        for (String k : NUMBERS) {
            // The form posts a number it leaves unset (the contact number) empty.
            if (c.param(k) != null && !c.param(k).isEmpty()) a.fields.put(k, Long.valueOf(c.param(k)));
        }
        for (String k : FLAGS) {
            if (c.param(k) != null) a.fields.put(k, Boolean.valueOf(c.param(k)));
        }
        for (String k : DATES) {
            if (c.param(k) == null) continue;
            try {
                a.fields.put(k, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.param(k)).getTime());
            } catch (ParseException e) {
                throw new StubServer.Fail(41, k + " is not a date");
            }
        }
        if (a.fields.get("typeId") != null && !types.containsKey((Long) a.fields.get("typeId"))) {
            throw new StubServer.Fail(45, "no such activity type");
        }
        if (c.params.containsKey("imgpath")) {
            a.images.clear();
            a.images.addAll(c.params.get("imgpath"));
        }
    }

    private Activity activity(String id) {
        Activity a = null;
        try {
            a = activities.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // not an activity id
        }
        if (a == null) throw new StubServer.Fail(40, "no such activity");
        return a;
    }


    /** ActivitiesDetailJson */
    private Object detail(Activity a, Long viewer) {
        Map<String, Object> d = StubServer.ok();
        if (viewer != null) d.put("loginUser", server.accounts.userJson(viewer));
        d.put("activitiesList", List.of(json(a, viewer)));
        List<Object> attentions = new ArrayList<>();
        for (Long uid : a.followers) attentions.add(server.accounts.userJson(uid));
        d.put("attentions", attentions);
        d.put("attentionsCount", attentions.size());
        List<Object> consults = new ArrayList<>();
        for (Consult q : a.consults) consults.add(json(a, q, viewer));
        d.put("consults", consults);
        d.put("consultCount", consults.size());
        return d;
    }

    /** ActivitiesJson */
    private Map<String, Object> json(Activity a, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", a.id);
        for (Map.Entry<String, Object> e : a.fields.entrySet()) {
            if (!e.getKey().endsWith("Id")) j.put(e.getKey(), e.getValue());
        }
        if (a.fields.get("typeId") != null) j.put("type", types.get((Long) a.fields.get("typeId")));
        List<Object> images = new ArrayList<>();
        for (String key : a.images) images.add(server.image(key));
        j.put("images", images);
        j.put("user", server.accounts.userJson(a.creator));
        j.put("releaseTime", a.time);
        j.put("followCount", a.followers.size());
        j.put("userFollowed", viewer != null && a.followers.contains(viewer));
        j.put("activitiesTimeStatus", timeStatus(a));
        j.put("serverTime", System.currentTimeMillis());
        server.attends.decorate(j, a.id, viewer);
        return j;
    }

    /** ActivitiesConsultJson */
    private Map<String, Object> json(Activity a, Consult q, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", q.id);
        j.put("activities", json(a, viewer));
        j.put("user", server.accounts.userJson(q.uid));
        j.put("content", q.content);
        j.put("isReplied", !q.replies.isEmpty());
        j.put("createTime", q.time);
        j.put("replies", q.replies);
        return j;
    }

    // The activities tab: the server's banners and filters (ActivitiesIndexJson), a filter being the
    // server's own list of activities; the list's filterId and startDate ("yyyy-MM-dd", the day the
    // activities start) choices.

    private final List<Object> banners = new ArrayList<>();
    private final Map<Long, Map<String, Object>> filters = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> filtered = new LinkedHashMap<>();

    /** Adds a banner of the activities tab (bannerType: SubjectItemsType's name). */
    public synchronized void addBanner(String imageKey, String bannerType, String detailId, String url) {
        banners.add(server.banner(imageKey, bannerType, detailId, url));
    }

    /** Adds a filter (a tab of the activities list) listing the given activities; returns its id. */
    public synchronized long addFilter(String name, String listItemStyleName, long... activityIds) {
        long id = ids.incrementAndGet();
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("id", id);
        filter.put("name", name);
        filter.put("listItemStyleName", listItemStyleName);
        filter.put("sort", filters.size());
        filters.put(id, filter);
        Set<Long> listed = new LinkedHashSet<>();
        for (long a : activityIds) listed.add(a);
        filtered.put(id, listed);
        return id;
    }

    private Object index() {
        Map<String, Object> j = StubServer.ok();
        j.put("activitiesBanners", new ArrayList<>(banners));
        j.put("filters", new ArrayList<>(filters.values()));
        return j;
    }

    private boolean listed(Activity a, String filterId, String startDate) {
        if (filterId != null) {
            Set<Long> listed = filtered.get(Long.valueOf(filterId));
            if (listed == null) throw new StubServer.Fail(46, "no such filter");
            if (!listed.contains(a.id)) return false;
        }
        if (startDate == null) return true;
        Object start = a.fields.get("startTime");
        return start != null && new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((Long) start)).equals(startDate);
    }

    /** ActivitiesJson.activitiesTimeStatus: 0 open, 2 sign-up deadline passed, 3 started (over). */
    private int timeStatus(Activity a) {
        long now = System.currentTimeMillis();
        Object start = a.fields.get("startTime");
        Object deadline = a.fields.get("deadline");
        if (start != null && (Long) start < now) return 3;
        return deadline != null && (Long) deadline < now ? 2 : 0;
    }
}
