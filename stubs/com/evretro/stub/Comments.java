// Part of the back end's replacement (see StubServer): the comment threads of one feature (media
// courses, articles, works collections, activities). A comment is on a target (the feature's item)
// or replies to another comment; each keeps its likes. Answers are BaseCommentJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Comments {

    static class Comment {
        final long id;
        final long target;
        final Comment parent;
        final long uid;
        final String content;
        final List<String> images;
        final long time = System.currentTimeMillis();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
        final Map<String, Object> extra = new LinkedHashMap<>();

        Comment(long id, long target, Comment parent, long uid, String content, List<String> images) {
            this.id = id;
            this.target = target;
            this.parent = parent;
            this.uid = uid;
            this.content = content;
            this.images = images;
        }
    }

    private final StubServer server;
    private final Map<Long, Comment> comments = new LinkedHashMap<>();

    /**
     * Serves the replies and likes under base: POST base/reply (id, content), GET base/reply (id,
     * paged), POST and DELETE base/like (likeParam); none for a null base. A reply is answered with
     * itself.
     */
    Comments(StubServer server, String base, String likeParam) {
        this(server, base, likeParam, false);
    }

    /** As above; with replyAnswersParent, a reply is answered with the comment it answers (its replies with it). */
    Comments(StubServer server, String base, String likeParam, boolean replyAnswersParent) {
        this.server = server;
        if (base == null) return;
        server.on("POST", base + "/reply", c -> {
            Comment parent = get(c.require("id"));
            Comment reply = add(parent.target, parent, c.uid(), c.require("content"), List.of());
            return StubServer.single(json(replyAnswersParent ? parent : reply, c.uid()));
        });
        server.on("GET", base + "/reply", c -> {
            Long viewer = c.viewer();
            List<Object> rows = new ArrayList<>();
            for (Comment r : get(c.require("id")).replies) rows.add(json(r, viewer));
            return StubServer.page(c, rows);
        });
        server.on("POST", base + "/like", c -> like(c, likeParam, true));
        server.on("DELETE", base + "/like", c -> like(c, likeParam, false));
    }

    /** A comment on a target, as the feature's own page would post it; returns its id. */
    public long comment(long target, long uid, String content) {
        synchronized (server) {
            return add(target, null, uid, content, List.of()).id;
        }
    }

    Comment add(long target, Comment parent, long uid, String content, List<String> images) {
        Comment c = new Comment(server.nextId(), target, parent, uid, content, images);
        comments.put(c.id, c);
        if (parent != null) parent.replies.add(c);
        return c;
    }

    Comment get(String id) {
        Comment c = comments.get(StubServer.id(id, 50, "comment"));
        if (c == null) throw new StubServer.Fail(50, "no such comment");
        return c;
    }

    /** The comments on a target (not the replies), newest first. */
    List<Comment> on(long target) {
        List<Comment> rows = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.target == target && c.parent == null) rows.add(0, c);
        }
        return rows;
    }

    List<Object> json(List<Comment> list, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Comment c : list) rows.add(json(c, viewer));
        return rows;
    }

    private Object like(StubServer.Call c, String param, boolean on) {
        Comment comment = get(c.require(param));
        if (on ? !comment.likes.add(c.uid()) : !comment.likes.remove(c.uid())) {
            throw new StubServer.Fail(51, on ? "already liked" : "not liked");
        }
        return StubServer.single(json(comment, c.uid()));
    }

    /** BaseCommentJson, with its last three replies; the feature's own fields are in extra. */
    Map<String, Object> json(Comment c, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", c.id);
        j.put("content", c.content);
        j.put("createTime", c.time);
        List<Object> images = new ArrayList<>();
        for (String key : c.images) images.add(server.image(key));
        j.put("images", images);
        j.put("user", server.accounts.userJson(c.uid));
        j.put("likeCount", c.likes.size());
        j.put("userLiked", viewer != null && c.likes.contains(viewer));
        j.put("replyCount", c.replies.size());
        if (c.parent != null) j.put("parent", Map.of("id", c.parent.id));
        List<Object> replies = new ArrayList<>();
        for (Comment r : c.replies.subList(Math.max(0, c.replies.size() - 3), c.replies.size())) replies.add(json(r, viewer));
        j.put("commentReplies", replies);
        j.putAll(c.extra);
        return j;
    }
}
