// Part of the back end's replacement (see StubServer): the user endpoints of UserManager beside the
// account ones (AccountApi): family members, professions (the server's list: addProfession),
// follows, favourites (kept here for every feature), view records, points records, exchange codes
// (the server's list: addExchangeCode) and shares, feedback and invitation codes. Answers are
// FamilyMembersJson, UserProfessionJson, UserFollowJson, UserFavoritesJson, PointsChangeRecordJson,
// UserJson and EntityJsonWrapper.
package com.evretro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserApi {

    private static final String[] ENTITY_KINDS = {"MEDIA", "ARTICLE", "ACTIVITIES", "USER", "COURSE_SUBJECT", "GROUPS", "WORKS_COLLECTION"};

    private final StubServer server;
    /** Family members by id; each keeps its "uid" (whose family) among its fields. */
    private final Map<Long, Map<String, Object>> members = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> professions = new LinkedHashMap<>();
    /** uid -> the uids that the user follows */
    private final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    /** UserFavoritesJson rows by id; each keeps its "uid". */
    private final Map<Long, Map<String, Object>> favorites = new LinkedHashMap<>();
    /** uid -> {kind, id} of what the user opened, latest last */
    private final Map<Long, List<Object[]>> views = new LinkedHashMap<>();
    private final Map<String, Integer> exchangeCodes = new LinkedHashMap<>();
    private final Set<String> sharedDays = new LinkedHashSet<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    UserApi(StubServer server) {
        this.server = server;
        server.on("GET", "/user/familyMember/", c -> familyOf(c, c.uid()));
        server.on("GET", "/user/familyMember/{}", c -> familyOf(c, StubServer.id(c.args.get(0), 12, "user")));
        server.on("POST", "/user/familyMember/", c -> StubServer.single(memberJson(saveMember(c, new LinkedHashMap<>()))));
        server.on("PUT", "/user/familyMember/{}", c -> StubServer.single(memberJson(saveMember(c, member(c.uid(), c.args.get(0))))));
        server.on("DELETE", "/user/familyMember/{}", c -> {
            Map<String, Object> m = member(c.uid(), c.args.get(0));
            if ("ME".equals(m.get("relation"))) throw new StubServer.Fail(61, "can't delete yourself");
            members.remove((Long) m.get("id"));
            return StubServer.ok();
        });
        server.on("GET", "/user/professions", c -> StubServer.query(new ArrayList<>(professions.values())));
        server.on("POST", "/user/follow/change", c -> {
            long uid = c.uid();
            long other = StubServer.id(c.require("userId"), 12, "user");
            server.accounts.userJson(other);
            if (other == uid) throw new StubServer.Fail(62, "can't follow yourself");
            Set<Long> mine = following(uid);
            if (Boolean.parseBoolean(c.require("follow")) ? !mine.add(other) : !mine.remove(other)) {
                throw new StubServer.Fail(63, mine.contains(other) ? "already followed" : "not followed");
            }
            return StubServer.single(followJson(other, uid));
        });
        server.on("GET", "/user/friends", c -> followList(c, c.uid(), false));
        server.on("GET", "/user/friends/{}", c -> followList(c, StubServer.id(c.args.get(0), 12, "user"), false));
        server.on("GET", "/user/followers", c -> followList(c, c.uid(), true));
        server.on("GET", "/user/followers/{}", c -> followList(c, StubServer.id(c.args.get(0), 12, "user"), true));
        server.on("GET", "/user/checkFollowed/{}", c -> {
            if (!following(c.uid()).contains(StubServer.id(c.args.get(0), 12, "user"))) throw new StubServer.Fail(64, "not followed");
            return StubServer.ok();
        });
        server.on("GET", "/user/favorites/search", c -> {
            long uid = c.uid();
            String type = c.param("favoritesEntityType");
            String keyword = c.param("keyword");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : favorites.values()) {
                if (!f.get("uid").equals(uid) || (type != null && !type.equals(f.get("favoritesEntityType")))) continue;
                if (keyword == null || String.valueOf(f.get("title")).contains(keyword)) rows.add(0, StubServer.without(f, "uid"));
            }
            return StubServer.page(c, rows);
        });
        server.on("DELETE", "/user/favorites", c -> {
            Map<String, Object> f = favorites.get(StubServer.id(c.require("id"), 65, "favourite"));
            if (f == null || !f.get("uid").equals(c.uid())) throw new StubServer.Fail(65, "no such favourite");
            favorites.remove((Long) f.get("id"));
            return StubServer.ok();
        });
        server.on("GET", "/user/viewRecords", c -> {
            String kind = ENTITY_KINDS[c.intParam("type", 0)];
            List<Object> rows = new ArrayList<>();
            for (Object[] v : views.getOrDefault(c.uid(), List.of())) {
                if (v[0].equals(kind)) rows.add(0, server.wrap(kind, (Long) v[1], c.uid()));
            }
            return StubServer.page(c, rows);
        });
        server.on("GET", "/user/points/pointsChangeRecord", c -> StubServer.page(c, server.accounts.pointsRecords(c.uid())));
        server.on("POST", "/user/points/exchangePoints", c -> {
            Integer points = exchangeCodes.remove(c.require("code"));
            if (points == null) throw new StubServer.Fail(66, "no such exchange code");
            server.accounts.changePoints(c.uid(), points, "USEEXCODE");
            return StubServer.single(server.accounts.userJson(c.uid()));
        });
        // the first share of a day earns a point, as a check-in does
        server.on("POST", "/user/points/share", c -> {
            if (sharedDays.add(c.uid() + " " + LocalDate.now())) server.accounts.changePoints(c.uid(), 1, "ASHARE");
            return StubServer.ok();
        });
        server.on("POST", "/feedback", c -> {
            feedback.add(Map.of("uid", c.uid(), "content", c.require("content"), "contactInfo", String.valueOf(c.param("contactInfo"))));
            return StubServer.ok();
        });
        server.on("GET", "/user/invitationCode", c -> StubServer.single(Long.toString(c.uid() * 7919 + 100000, 36).toUpperCase()));
    }

    /** Adds a profession to the server's list; returns its id. */
    public long addProfession(String name) {
        synchronized (server) {
            long id = server.nextId();
            professions.put(id, new LinkedHashMap<>(Map.of("id", id, "name", name)));
            return id;
        }
    }

    /** Adds a family member as the family page would (relation: Relationship's name); returns its id. */
    public long addFamilyMember(long uid, String name, String relation) {
        synchronized (server) {
            family(uid);
            long id = server.nextId();
            members.put(id, new LinkedHashMap<>(Map.of("id", id, "uid", uid, "name", name, "relation", relation)));
            return id;
        }
    }

    /** Adds an exchange code worth points, good for one use. */
    public void addExchangeCode(String code, int points) {
        synchronized (server) {
            exchangeCodes.put(code, points);
        }
    }

    /** The feedback sent so far (uid, content, contactInfo). */
    public List<Map<String, Object>> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }

    String profession(String id) {
        Map<String, Object> p = professions.get(StubServer.id(id, 67, "profession"));
        if (p == null) throw new StubServer.Fail(67, "no such profession");
        return (String) p.get("name");
    }

    /** Marks or unmarks a favourite (type: ContentType's name); a BaseJson error if nothing changes. */
    void favorite(long uid, String type, long entityId, String title, boolean on) {
        Map<String, Object> f = findFavorite(uid, type, entityId);
        if (on == (f != null)) throw new StubServer.Fail(54, on ? "already a favourite" : "not a favourite");
        if (!on) {
            favorites.remove((Long) f.get("id"));
            return;
        }
        long id = server.nextId();
        favorites.put(id, new LinkedHashMap<>(Map.of("id", id, "uid", uid, "favoritesEntityType", type,
                "favoritesEntityId", String.valueOf(entityId), "title", title, "favoritesTime", System.currentTimeMillis())));
    }

    boolean isFavorite(long uid, String type, long entityId) {
        return findFavorite(uid, type, entityId) != null;
    }

    long favoriteCount(String type, long entityId) {
        return favorites.values().stream().filter(f -> f.get("favoritesEntityType").equals(type) && f.get("favoritesEntityId").equals(String.valueOf(entityId))).count();
    }

    private Map<String, Object> findFavorite(long uid, String type, long entityId) {
        for (Map<String, Object> f : favorites.values()) {
            if (f.get("uid").equals(uid) && f.get("favoritesEntityType").equals(type) && f.get("favoritesEntityId").equals(String.valueOf(entityId))) return f;
        }
        return null;
    }

    /** Keeps that the user opened an entity (kind: EntityKind's name), for the view records. */
    void viewed(long uid, String kind, long id) {
        List<Object[]> list = views.computeIfAbsent(uid, k -> new ArrayList<>());
        list.removeIf(v -> v[0].equals(kind) && v[1].equals(id));
        list.add(new Object[]{kind, id});
    }

    /** The user's family member with this id; a BaseJson error if there is none. */
    Map<String, Object> member(long uid, String id) {
        family(uid);
        Map<String, Object> m = members.get(StubServer.id(id, 60, "family member"));
        if (m == null || !m.get("uid").equals(uid)) throw new StubServer.Fail(60, "no such family member");
        return m;
    }

    /** FamilyMembersJson */
    Map<String, Object> memberJson(Map<String, Object> m) {
        Map<String, Object> j = StubServer.without(m, "uid");
        j.put("avatar", server.image((String) m.get("avatar")));
        j.put("isChild", "CHILD".equals(m.get("relation")));
        if (m.get("birthday") != null) {
            LocalDate birthday = new java.util.Date((Long) m.get("birthday")).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            j.put("age", Period.between(birthday, LocalDate.now()).getYears());
        }
        j.put("worksCollectionCount", server.works.countByChild((Long) m.get("id")));
        return j;
    }

    /** The user's family, the user first (relation ME, made on first use). */
    private List<Map<String, Object>> family(long uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : members.values()) {
            if (m.get("uid").equals(uid)) rows.add(m);
        }
        if (rows.isEmpty()) {
            Map<String, Object> me = new LinkedHashMap<>(Map.of("id", server.nextId(), "uid", uid, "relation", "ME",
                    "name", server.accounts.userJson(uid).get("nickName")));
            members.put((Long) me.get("id"), me);
            rows.add(me);
        }
        return rows;
    }

    private Object familyOf(StubServer.Call c, long uid) {
        return StubServer.query(familyJson(uid, Boolean.parseBoolean(c.param("excludeMe")), Boolean.parseBoolean(c.param("onlyChild"))));
    }

    /** FamilyMembersJson of the user's family, without the user or only the children as asked. */
    List<Object> familyJson(long uid, boolean excludeMe, boolean onlyChild) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : family(uid)) {
            if ((excludeMe && "ME".equals(m.get("relation"))) || (onlyChild && !"CHILD".equals(m.get("relation")))) continue;
            rows.add(memberJson(m));
        }
        return rows;
    }

    /** FamilyMemberForm's fields; a new member needs a name and a relation. */
    private Map<String, Object> saveMember(StubServer.Call c, Map<String, Object> m) throws ParseException {
        if (m.isEmpty()) {
            c.require("name");
            c.require("relation");
            family(c.uid());
            m.put("id", server.nextId());
            m.put("uid", c.uid());
        }
        for (String k : new String[]{"name", "relation", "gender", "avatar"}) {
            if (c.param(k) != null) m.put(k, c.param(k));
        }
        if (c.param("mobile") != null && !c.param("mobile").isEmpty()) m.put("mobile", StubServer.id(c.param("mobile"), 68, "mobile number"));
        if (c.param("dateTime") != null) m.put("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(c.param("dateTime")).getTime());
        members.put((Long) m.get("id"), m);
        return m;
    }

    long followerCount(long uid) {
        return follows.values().stream().filter(s -> s.contains(uid)).count();
    }

    private Set<Long> following(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Users that uid follows (friends) or that follow uid (followers). */
    private Object followList(StubServer.Call c, long uid, boolean followers) {
        long viewer = c.uid();
        List<Object> rows = new ArrayList<>();
        for (long other : new ArrayList<>(followers ? follows.keySet() : following(uid))) {
            if (!followers || follows.get(other).contains(uid)) rows.add(followJson(other, viewer));
        }
        return StubServer.page(c, rows);
    }

    /** UserFollowJson of a user as the viewer sees it: relation 1 the viewer follows, +2 followed back. */
    private Map<String, Object> followJson(long uid, long viewer) {
        Map<String, Object> user = server.accounts.userJson(uid);
        boolean followed = following(viewer).contains(uid);
        user.put("followed", followed);
        user.put("friendsCount", following(uid).size());
        user.put("followerCount", followerCount(uid));
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("user", user);
        j.put("relation", (followed ? 1 : 0) + (following(uid).contains(viewer) ? 2 : 0));
        j.put("familyMembers", familyJson(uid, true, true));
        return j;
    }
}
