// Part of the back end's replacement (see StubServer): articles and their comments, as
// ArticleManager calls them. Articles are the server's own content (addArticle, by a user and
// perhaps in a group); what users post is kept: follows (the users' favourites), comment replies and likes (comments on an
// article come from its page: comments.comment). Answers are ArticleJson and BaseCommentJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArticleApi {

    static class Article {
        final long id;
        final long creator;
        final Long groupId;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();

        Article(long id, long creator, Long groupId) {
            this.id = id;
            this.creator = creator;
            this.groupId = groupId;
        }

        String text() {
            return fields.get("title") + " " + fields.get("summary") + " " + fields.get("content") + " " + fields.get("tags");
        }
    }

    private final StubServer server;
    private final Map<Long, Article> articles = new LinkedHashMap<>();
    public final Comments comments;

    ArticleApi(StubServer server) {
        this.server = server;
        comments = new Comments(server, "/article/comment", "articleCommentId");
        server.on("GET", "/user/article/create", c -> list(c, a -> a.creator == c.uid()));
        server.on("GET", "/user/article/{}/create", c -> list(c, a -> a.creator == StubServer.id(c.args.get(0), 12, "user")));
        server.on("GET", "/user/article/follow", c -> list(c, a -> followed(c.uid(), a)));
        server.on("GET", "/user/article/{}/follow", c -> list(c, a -> followed(StubServer.id(c.args.get(0), 12, "user"), a)));
        server.on("GET", "/article/search", c -> list(c, a -> a.text().contains(c.require("query"))));
        server.on("GET", "/groups/{}/article", c -> list(c, a -> String.valueOf(a.groupId).equals(c.args.get(0))));
        // articles that share a tag with the one shown (filterId), else the most followed
        server.on("GET", "/article/recommend", c -> {
            Article shown = c.param("filterId") == null ? null : article(c.param("filterId"));
            List<Article> rows = new ArrayList<>();
            for (Article a : articles.values()) {
                if (a == shown) continue;
                boolean shared = shown == null;
                for (Object tag : shown == null ? List.of() : (List<?>) shown.fields.get("tags")) shared |= ((List<?>) a.fields.get("tags")).contains(tag);
                if (shared) rows.add(a);
            }
            rows.sort(Comparator.comparing((Article a) -> -server.users.favoriteCount("ARTICLE", a.id)));
            return StubServer.page(c, json(rows, c.viewer()));
        });
        server.on("POST", "/article/follow", c -> follow(c, true));
        server.on("DELETE", "/article/follow", c -> follow(c, false));
    }

    /** Publishes an article by a user, in a group or none; returns its id. */
    public long addArticle(long creator, Long groupId, String title, String content, String... tags) {
        synchronized (server) {
            Article a = new Article(server.nextId(), creator, groupId);
            a.fields.put("title", title);
            a.fields.put("content", content);
            a.fields.put("summary", content.substring(0, Math.min(content.length(), 60)));
            a.fields.put("tags", List.of(tags));
            articles.put(a.id, a);
            return a.id;
        }
    }

    private Article article(String id) {
        Article a = articles.get(StubServer.id(id, 55, "article"));
        if (a == null) throw new StubServer.Fail(55, "no such article");
        return a;
    }

    private Object list(StubServer.Call c, Predicate<Article> which) {
        List<Article> rows = new ArrayList<>();
        for (Article a : articles.values()) {
            if (which.test(a)) rows.add(0, a);
        }
        return StubServer.page(c, json(rows, c.viewer()));
    }

    /** A followed article is the user's favourite (UserApi's favourites). */
    private boolean followed(long uid, Article a) {
        return server.users.isFavorite(uid, "ARTICLE", a.id);
    }

    private Object follow(StubServer.Call c, boolean on) {
        Article a = article(c.require("articleId"));
        server.users.favorite(c.uid(), "ARTICLE", a.id, (String) a.fields.get("title"), on);
        return StubServer.single(json(a, c.uid()));
    }

    List<Object> json(List<Article> list, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Article a : list) rows.add(json(a, viewer));
        return rows;
    }

    /** ArticleJson */
    Map<String, Object> json(long id, Long viewer) {
        return json(article(String.valueOf(id)), viewer);
    }

    private Map<String, Object> json(Article a, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", a.id);
        j.putAll(a.fields);
        j.put("creator", server.accounts.userJson(a.creator));
        j.put("author", server.accounts.userJson(a.creator).get("nickName"));
        j.put("wordsCount", ((String) a.fields.get("content")).length());
        j.put("createTime", a.time);
        j.put("releaseTime", a.time);
        j.put("followCount", server.users.favoriteCount("ARTICLE", a.id));
        j.put("userFollowed", viewer != null && followed(viewer, a));
        j.put("commentCount", comments.on(a.id).size());
        return j;
    }
}
