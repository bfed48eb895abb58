// Part of the back end's replacement (see StubServer): courses, as CourseManager calls them. The
// courses are the server's own content (addDailyCourse, addDailyCourseItem, addMediaCourse,
// addCourseSubject, addStudyGuide); what users post is kept: favourites (UserApi's favourites),
// ratings, subscriptions, comment replies and likes, views. Answers are DailyCourseJson,
// DailyCourseItemJson, MediaCourseJson, MediaCourseDetailJson, CourseSubjectJson, StudioIndexJson
// and EntityJsonWrapper.
package com.evretro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseApi {

    /** A daily course, a daily course item, a media course, a course subject or a study guide. */
    static class Course {
        final long id;
        final long time;
        final Map<String, Object> fields = new LinkedHashMap<>();
        /** Who marked it: a daily course's favourites, a subject's subscribers. */
        final Set<Long> users = new LinkedHashSet<>();
        /** A daily course's items, a subject's media courses. */
        final List<Long> items = new ArrayList<>();
        final Map<Long, Float> ratings = new LinkedHashMap<>();
        long views;

        Course(long id, long time) {
            this.id = id;
            this.time = time;
        }

        String text() {
            return fields.get("title") + " " + fields.get("summary") + " " + fields.get("tags");
        }
    }

    private final StubServer server;
    private final Map<Long, Course> daily = new LinkedHashMap<>();
    private final Map<Long, Course> dailyItems = new LinkedHashMap<>();
    private final Map<Long, Course> media = new LinkedHashMap<>();
    private final Map<Long, Course> subjects = new LinkedHashMap<>();
    private final Map<Long, Course> guides = new LinkedHashMap<>();
    public final Comments comments;

    CourseApi(StubServer server) {
        this.server = server;
        comments = new Comments(server, "/media/course/comment", "commentId");
        server.on("GET", "/daily/course", c -> StubServer.query(dailyJson(latestDay(), c.viewer())));
        server.on("GET", "/daily/course/list", this::dailyList);
        server.on("GET", "/daily/course/{}", c -> {
            List<Object> rows = new ArrayList<>();
            for (long id : get(daily, c.args.get(0), "daily course").items) rows.add(itemJson(dailyItems.get(id)));
            return StubServer.page(c, rows);
        });
        server.on("POST", "/daily/course/favorite", c -> dailyFavorite(c, true));
        server.on("DELETE", "/daily/course/favorite", c -> dailyFavorite(c, false));
        server.on("GET", "/media/course/{}", this::mediaDetail);
        server.on("GET", "/media/course/{}/recommends", c -> {
            Course m = get(media, c.args.get(0), "media course");
            List<Object> rows = new ArrayList<>();
            for (Course o : media.values()) {
                boolean shared = false;
                for (Object tag : (List<?>) m.fields.get("tags")) shared |= ((List<?>) o.fields.get("tags")).contains(tag);
                if (o != m && shared) rows.add(server.wrap("MEDIA", o.id, c.viewer()));
            }
            return StubServer.page(c, rows);
        });
        server.on("POST", "/media/course/rating", c -> {
            Course m = get(media, c.require("mediaCourseId"), "media course");
            float rating = Float.parseFloat(c.require("rating"));
            if (rating < 0 || rating > 10) throw new StubServer.Fail(53, "rating is out of 0..10");
            m.ratings.put(c.uid(), rating);
            return StubServer.ok();
        });
        server.on("POST", "/media/course/favorite", c -> mediaFavorite(c, true));
        server.on("DELETE", "/media/course/favorite", c -> mediaFavorite(c, false));
        server.on("GET", "/course/subject/courseSubjects", this::subjectList);
        server.on("GET", "/course/subject/search", c -> StubServer.page(c, subjectsJson(matching(subjects.values(), c.require("query")), c.viewer())));
        server.on("GET", "/course/subject/{}", c -> StubServer.single(subjectJson(get(subjects, c.args.get(0), "course subject"), c.viewer())));
        server.on("GET", "/course/subject/{}/courses", c -> {
            List<Object> rows = new ArrayList<>();
            for (long id : get(subjects, c.args.get(0), "course subject").items) rows.add(server.wrap("MEDIA", id, c.viewer()));
            return StubServer.page(c, rows);
        });
        server.on("POST", "/course/subject/subscribe", c -> subscribe(c, true));
        server.on("DELETE", "/course/subject/subscribe", c -> subscribe(c, false));
        for (String list : new String[]{"subscribes", "creates"}) {
            server.on("GET", "/user/course/subject/" + list, c -> userSubjects(c, c.uid(), list));
            server.on("GET", "/user/course/subject/{}/" + list, c -> userSubjects(c, StubServer.id(c.args.get(0), 12, "user"), list));
        }
        server.on("GET", "/studio", this::studio);
        server.on("GET", "/studio/users", c -> StubServer.page(c, creators()));
        server.on("GET", "/studio/media", c -> StubServer.query(mediaJson(Boolean.parseBoolean(c.require("audio")), c.viewer())));
        server.on("GET", "/search/courseItem", c -> {
            List<Object> rows = new ArrayList<>();
            for (Course m : matching(media.values(), c.require("query"))) rows.add(server.wrap("MEDIA", m.id, c.viewer()));
            return StubServer.page(c, rows);
        });
        server.on("POST", "/studyGuide/favorite", c -> guideFavorite(c, true));
        server.on("DELETE", "/studyGuide/favorite", c -> guideFavorite(c, false));
    }

    /** Publishes a daily course of the day's keyword at publishTime (ms); returns its id. */
    public long addDailyCourse(String keyword, String title, String summary, long publishTime) {
        long id = add(daily, publishTime, "keyword", keyword, "title", title, "summary", summary);
        daily.get(id).fields.put("image", Map.of("url", "https://" + server.getHost() + "/oss/daily/" + id + ".png"));
        return id;
    }

    /** Adds to a daily course an item that shows a course (category: CourseCategory's name). */
    public long addDailyCourseItem(long dailyCourseId, String category, long entityId, String title) {
        synchronized (server) {
            long id = add(dailyItems, System.currentTimeMillis(), "dailyCourseId", dailyCourseId, "entityType", category, "entityId", entityId, "title", title);
            daily.get(dailyCourseId).items.add(id);
            return id;
        }
    }

    /** Publishes an audio or video course by a user (its creator); returns its id. */
    public long addMediaCourse(long creator, String title, boolean audio, String... tags) {
        long id = add(media, System.currentTimeMillis(), "creator", creator, "title", title, "courseType", audio ? "AUDIO" : "VIDEO", "tags", List.of(tags), "duration", 0L);
        media.get(id).fields.put("mediaUrl", "https://" + server.getHost() + "/oss/media/" + id + (audio ? ".mp3" : ".mp4"));
        return id;
    }

    /** Publishes a course subject of media courses (itemsType: CourseTypeFilter's name). */
    public long addCourseSubject(long creator, String title, String itemsType, long... mediaCourseIds) {
        synchronized (server) {
            long id = add(subjects, System.currentTimeMillis(), "creator", creator, "title", title, "subjectItemsType", itemsType, "tags", List.of());
            for (long m : mediaCourseIds) subjects.get(id).items.add(m);
            return id;
        }
    }

    public long addStudyGuide(String title) {
        return add(guides, System.currentTimeMillis(), "title", title);
    }

    private long add(Map<Long, Course> store, long time, Object... fields) {
        synchronized (server) {
            Course c = new Course(server.nextId(), time);
            for (int i = 0; i < fields.length; i += 2) c.fields.put((String) fields[i], fields[i + 1]);
            store.put(c.id, c);
            return c.id;
        }
    }

    private static Course get(Map<Long, Course> store, String id, String what) {
        Course c = store.get(StubServer.id(id, 52, what));
        if (c == null) throw new StubServer.Fail(52, "no such " + what);
        return c;
    }

    private static List<Course> matching(Collection<Course> all, String query) {
        List<Course> rows = new ArrayList<>();
        for (Course c : all) {
            if (c.text().contains(query)) rows.add(c);
        }
        return rows;
    }

    /** The daily courses of the last day that has any, up to now. */
    private List<Course> latestDay() {
        List<Course> rows = published(System.currentTimeMillis() + 1);
        if (rows.isEmpty()) return rows;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String last = day.format(rows.get(0).time);
        rows.removeIf(c -> !day.format(c.time).equals(last));
        return rows;
    }

    /** Daily courses published before the time, newest first. */
    private List<Course> published(long before) {
        List<Course> rows = new ArrayList<>();
        for (Course c : daily.values()) {
            if (c.time < before) rows.add(c);
        }
        rows.sort(Comparator.comparing((Course c) -> -c.time));
        return rows;
    }

    /** Pages by endDate (yyyyMMddHHmmss of the last course shown): the courses before it. */
    private Object dailyList(StubServer.Call c) throws ParseException {
        String end = c.param("endDate");
        long before = end == null ? System.currentTimeMillis() + 1 : new SimpleDateFormat("yyyyMMddHHmmss").parse(end).getTime();
        return StubServer.page(dailyJson(published(before), c.viewer()), 1, c.intParam("pageSize", -1));
    }

    private Object dailyFavorite(StubServer.Call c, boolean on) {
        Course d = get(daily, c.require("dailyCourseId"), "daily course");
        if (on ? !d.users.add(c.uid()) : !d.users.remove(c.uid())) throw new StubServer.Fail(54, on ? "already a favourite" : "not a favourite");
        return StubServer.single(dailyJson(List.of(d), c.uid()).get(0));
    }

    private Object mediaFavorite(StubServer.Call c, boolean on) {
        Course m = get(media, c.require("mediaCourseId"), "media course");
        server.users.favorite(c.uid(), "MEDIA_" + m.fields.get("courseType"), m.id, (String) m.fields.get("title"), on);
        return StubServer.single(mediaJson(m, c.uid()));
    }

    private Object guideFavorite(StubServer.Call c, boolean on) {
        Course g = get(guides, c.require("studyGuideId"), "study guide");
        server.users.favorite(c.uid(), "GUIDE", g.id, (String) g.fields.get("title"), on);
        return StubServer.ok();
    }

    private Object subscribe(StubServer.Call c, boolean on) {
        Course s = get(subjects, c.require("courseSubjectId"), "course subject");
        if (on ? !s.users.add(c.uid()) : !s.users.remove(c.uid())) throw new StubServer.Fail(54, on ? "already subscribed" : "not subscribed");
        return StubServer.single(subjectJson(s, c.uid()));
    }

    /** MediaCourseDetailJson: the course in its subject's list (or alone); counts a view. */
    private Object mediaDetail(StubServer.Call c) {
        Course m = get(media, c.args.get(0), "media course");
        Long viewer = c.viewer();
        m.views++;
        if (viewer != null) server.users.viewed(viewer, "MEDIA", m.id);
        Map<String, Object> d = StubServer.ok();
        List<Long> list = List.of(m.id);
        for (Course s : subjects.values()) {
            if (s.items.contains(m.id)) {
                d.put("courseSubject", subjectJson(s, viewer));
                list = s.items;
                break;
            }
        }
        List<Object> courses = new ArrayList<>();
        for (long id : list) courses.add(mediaJson(media.get(id), viewer));
        d.put("mediaCourses", courses);
        d.put("currentIndex", list.indexOf(m.id));
        return d;
    }

    private Object subjectList(StubServer.Call c) {
        List<Course> rows = new ArrayList<>(subjects.values());
        String type = c.param("itemsType");
        if (type != null && !type.equals("0")) {
            String[] filters = {"ALL", "AUDIO", "VIDEO", "ARTICLE", "ACTIVITIES", "GUIDE"};
            rows.removeIf(s -> !filters[Integer.parseInt(type)].equals(s.fields.get("subjectItemsType")));
        }
        // sortBy 1: most subscribed first; otherwise newest first
        rows.sort(Comparator.comparing((Course s) -> "1".equals(c.param("sortBy")) ? -s.users.size() : -s.time));
        return StubServer.page(c, subjectsJson(rows, c.viewer()));
    }

    private Object userSubjects(StubServer.Call c, long uid, String list) {
        List<Course> rows = new ArrayList<>();
        for (Course s : subjects.values()) {
            if (list.equals("creates") ? s.fields.get("creator").equals(uid) : s.users.contains(uid)) rows.add(s);
        }
        return StubServer.page(c, subjectsJson(rows, c.viewer()));
    }

    private List<Object> creators() {
        Set<Object> uids = new LinkedHashSet<>();
        for (Course s : subjects.values()) uids.add(s.fields.get("creator"));
        List<Object> rows = new ArrayList<>();
        for (Object uid : uids) rows.add(server.accounts.userJson((Long) uid));
        return rows;
    }

    /** StudioIndexJson: the newest subjects, their creators, and the newest audio and video courses. */
    private Object studio(StubServer.Call c) {
        Long viewer = c.viewer();
        Map<String, Object> j = StubServer.ok();
        List<Object> rows = subjectsJson(new ArrayList<>(subjects.values()), viewer);
        j.put("courseSubjects", rows.subList(Math.max(0, rows.size() - 10), rows.size()));
        j.put("users", creators());
        j.put("audios", mediaJson(true, viewer));
        j.put("videos", mediaJson(false, viewer));
        return j;
    }

    private List<Object> mediaJson(boolean audio, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Course m : media.values()) {
            if (m.fields.get("courseType").equals(audio ? "AUDIO" : "VIDEO")) rows.add(0, mediaJson(m, viewer));
        }
        return rows;
    }

    /** MediaCourseJson */
    Map<String, Object> mediaJson(long id, Long viewer) {
        return mediaJson(get(media, String.valueOf(id), "media course"), viewer);
    }

    private Map<String, Object> mediaJson(Course m, Long viewer) {
        Map<String, Object> j = json(m);
        String type = "MEDIA_" + m.fields.get("courseType");
        j.put("creator", server.accounts.userJson((Long) m.fields.get("creator")));
        j.put("averageRating", m.ratings.values().stream().mapToDouble(Float::doubleValue).average().orElse(0));
        j.put("userRating", viewer == null ? null : m.ratings.get(viewer));
        j.put("viewCount", m.views);
        j.put("commentCount", comments.on(m.id).size());
        j.put("favoriteCount", server.users.favoriteCount(type, m.id));
        j.put("userFavorite", viewer != null && server.users.isFavorite(viewer, type, m.id));
        return j;
    }

    /** CourseSubjectJson */
    Map<String, Object> subjectJson(long id, Long viewer) {
        return subjectJson(get(subjects, String.valueOf(id), "course subject"), viewer);
    }

    private Map<String, Object> subjectJson(Course s, Long viewer) {
        Map<String, Object> j = json(s);
        j.put("creator", server.accounts.userJson((Long) s.fields.get("creator")));
        j.put("courseCount", s.items.size());
        j.put("subscriberCount", s.users.size());
        j.put("userSubscribe", viewer != null && s.users.contains(viewer));
        return j;
    }

    List<Object> subjectsJson(List<Course> list, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Course s : list) rows.add(subjectJson(s, viewer));
        return rows;
    }

    /** The subjects and media courses whose title, summary or tags hold the query. */
    List<Object> search(String query, boolean subject, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Course c : matching((subject ? subjects : media).values(), query)) {
            rows.add(subject ? subjectJson(c, viewer) : server.wrap("MEDIA", c.id, viewer));
        }
        return rows;
    }

    /** DailyCourseJson */
    private List<Object> dailyJson(List<Course> list, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Course d : list) {
            Map<String, Object> j = json(d);
            j.put("publishTime", d.time);
            j.put("courseItemCount", d.items.size());
            j.put("userFavorite", viewer != null && d.users.contains(viewer));
            rows.add(j);
        }
        return rows;
    }

    /** DailyCourseItemJson; a media course's item carries its rating. */
    private Map<String, Object> itemJson(Course i) {
        Map<String, Object> j = json(i);
        Course m = "MEDIA".equals(i.fields.get("entityType")) ? media.get((Long) i.fields.get("entityId")) : null;
        if (m != null) j.put("entityRating", m.ratings.values().stream().mapToDouble(Float::doubleValue).average().orElse(0));
        return j;
    }

    private static Map<String, Object> json(Course c) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", c.id);
        for (Map.Entry<String, Object> e : c.fields.entrySet()) {
            if (!e.getKey().equals("creator")) j.put(e.getKey(), e.getValue());
        }
        j.put("releaseTime", c.time);
        return j;
    }
}
