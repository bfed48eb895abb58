// Part of the back end's replacement (see StubServer): search across the features (ArticleManager's
// search all, UserManager's user search) and the search pages' sync data: the hot keywords are the
// queries searched most, the recommended users and activities the most followed. Answers are
// SearchAllResultsJson, UserJson, SearchUserSyncDataJson and SearchActivitiesSyncDataJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchApi {

    /** How many of each kind the search of all shows. */
    static final int SHOWN = 3;

    private final StubServer server;
    private final Map<String, Integer> queries = new LinkedHashMap<>();

    SearchApi(StubServer server) {
        this.server = server;
        server.on("GET", "/search/all", c -> {
            Long viewer = c.viewer();
            String query = searched(c);
            Map<String, Object> j = StubServer.ok();
            put(j, "activities", server.activities.search(query, viewer));
            put(j, "courseItems", server.courses.search(query, false, viewer));
            put(j, "subjects", server.courses.search(query, true, viewer));
            put(j, "users", server.accounts.search(query));
            return j;
        });
        server.on("GET", "/user/search", c -> StubServer.page(c, server.accounts.search(searched(c))));
        server.on("GET", "/user/search/sync", c -> {
            List<Object> users = server.accounts.search("");
            users.sort(Comparator.comparing(u -> -server.users.followerCount((Long) ((Map<?, ?>) u).get("id"))));
            return sync(users.subList(0, Math.min(users.size(), 10)));
        });
        server.on("GET", "/activities/search/sync", c -> {
            List<Object> activities = server.activities.search("", c.viewer());
            activities.sort(Comparator.comparing(a -> -(Integer) ((Map<?, ?>) a).get("followCount")));
            Map<String, Object> j = sync(activities.subList(0, Math.min(activities.size(), 10)));
            j.put("hotTags", server.activities.tagNames());
            j.put("types", server.activities.types());
            return j;
        });
        server.on("GET", "/groups/search/sync", c -> {
            List<Object> groups = server.groups.all(c.viewer());
            Map<String, Object> j = sync(groups.subList(0, Math.min(groups.size(), 10)));
            j.put("types", server.groups.types());
            return j;
        });
    }

    private String searched(StubServer.Call c) {
        String query = c.require("query");
        queries.merge(query, 1, Integer::sum);
        return query;
    }

    private void put(Map<String, Object> j, String kind, List<Object> rows) {
        j.put(kind, rows.subList(0, Math.min(rows.size(), SHOWN)));
        j.put(kind + "TotalCount", rows.size());
    }

    /** SearchSyncDataJson: the ten queries searched most, and the recommended rows. */
    private Map<String, Object> sync(List<Object> recommend) {
        List<String> hot = new ArrayList<>(queries.keySet());
        hot.sort(Comparator.comparing(q -> -queries.get(q)));
        Map<String, Object> j = StubServer.ok();
        j.put("hotKeyWords", hot.subList(0, Math.min(hot.size(), 10)));
        j.put("recommendData", new ArrayList<>(recommend));
        return j;
    }
}
