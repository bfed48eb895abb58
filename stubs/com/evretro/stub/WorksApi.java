// Part of the back end's replacement (see StubServer): works collections (a child's works: images
// or a video) and the competitions they attend, as WorksCollectionManager calls them. A collection
// keeps what its user posted (WorksForm's fields and the uploaded keys), its likes, comments and
// votes; competitions are the server's own list (addCompetition), with a vote limit per user.
// Answers are WorksCollectionWithEntityJson, CompetitionWorksCollectionJson and BaseCommentJson.
package com.evretro.stub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorksApi {

    private static final String[] TEXT = {"title", "summary", "relateCourseType"};

    static class Works {
        final long id;
        final long uid;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<String> images = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
        /** voter uid -> votes */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
        Long childId;
        Long competitionId;
        String videoUri;

        Works(long id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        int voteTotal() {
            return votes.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    private final StubServer server;
    private final Map<Long, Works> works = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> competitions = new LinkedHashMap<>();
    public final Comments comments;

    WorksApi(StubServer server) {
        this.server = server;
        // A reply is answered with the comment it answers: the works detail's list puts that comment
        // in place of the one it shows (CommentAdapter.updateComment).
        comments = new Comments(server, "/worksCollection/comment", "worksCollectionCommentId", true);
        server.on("POST", "/worksCollection", c -> {
            Works w = new Works(server.nextId(), c.uid());
            c.require("title");
            save(w, c);
            works.put(w.id, w);
            return StubServer.single(json(w, w.uid));
        });
        server.on("PUT", "/worksCollection", c -> {
            Works w = get(c.require("id"));
            if (w.uid != c.uid()) throw new StubServer.Fail(70, "not your works collection");
            return StubServer.single(json(save(w, c), w.uid));
        });
        server.on("GET", "/worksCollection/{}", c -> {
            Works w = get(c.args.get(0));
            if (c.viewer() != null) server.users.viewed(c.viewer(), "WORKS_COLLECTION", w.id);
            return StubServer.single(json(w, c.viewer()));
        });
        server.on("POST", "/worksCollection/like", c -> like(c, true));
        server.on("DELETE", "/worksCollection/like", c -> like(c, false));
        server.on("POST", "/worksCollection/comment", c -> {
            Works w = get(c.require("worksCollectionId"));
            return StubServer.single(comments.json(comments.add(w.id, null, c.uid(), c.require("content"), c.list("imageUris")), c.uid()));
        });
        server.on("GET", "/worksCollection/comment", c -> StubServer.page(c, comments.json(comments.on(get(c.require("worksCollectionId")).id), c.viewer())));
        server.on("GET", "/user/worksCollection/create", c -> {
            long uid = c.uid();
            String child = c.param("familyMemberId");
            List<Object> rows = new ArrayList<>();
            for (Works w : works.values()) {
                if (w.uid == uid && (child == null || child.equals(String.valueOf(w.childId)))) rows.add(0, json(w, uid));
            }
            return StubServer.page(c, rows);
        });
        server.on("GET", "/competition/worksCollCount", c -> StubServer.single(works.values().stream().filter(w -> w.competitionId != null).count()));
        server.on("POST", "/competition/{}/worksCollection/vote", c -> {
            Map<String, Object> competition = competition(c.args.get(0));
            Works w = get(c.require("worksCollectionId"));
            if (!competition.get("id").equals(w.competitionId)) throw new StubServer.Fail(71, "not in this competition");
            if ((Long) competition.get("voteEndTime") < System.currentTimeMillis()) throw new StubServer.Fail(72, "voting has ended");
            if (votedBy(c.uid(), w.competitionId) >= (Integer) competition.get("userVoteLimit")) throw new StubServer.Fail(73, "no votes left");
            w.votes.merge(c.uid(), 1, Integer::sum);
            return StubServer.ok();
        });
    }

    /** Opens a competition whose votes end at voteEndTime (ms); returns its id (the attend info id). */
    public long addCompetition(String title, int userVoteLimit, long voteEndTime) {
        synchronized (server) {
            long id = server.nextId();
            competitions.put(id, new LinkedHashMap<>(Map.of("id", id, "title", title, "userVoteLimit", userVoteLimit, "voteEndTime", voteEndTime)));
            return id;
        }
    }

    long countByChild(long childId) {
        return works.values().stream().filter(w -> Long.valueOf(childId).equals(w.childId)).count();
    }

    private Works get(String id) {
        Works w = works.get(StubServer.id(id, 70, "works collection"));
        if (w == null) throw new StubServer.Fail(70, "no such works collection");
        return w;
    }

    private Map<String, Object> competition(String id) {
        Map<String, Object> c = competitions.get(StubServer.id(id, 74, "competition"));
        if (c == null) throw new StubServer.Fail(74, "no such competition");
        return c;
    }

    private int votedBy(long uid, long competitionId) {
        int n = 0;
        for (Works w : works.values()) {
            if (Long.valueOf(competitionId).equals(w.competitionId)) n += w.votes.getOrDefault(uid, 0);
        }
        return n;
    }

    /** WorksForm's fields, and images or a videoUri (one of them is needed). */
    private Works save(Works w, StubServer.Call c) throws ParseException {
        for (String k : TEXT) {
            if (c.param(k) != null) w.fields.put(k, c.param(k));
        }
        if (c.param("relateCourseId") != null) w.fields.put("relateCourseId", StubServer.id(c.param("relateCourseId"), 1, "course"));
        if (c.param("creationTime") != null) w.fields.put("creationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.param("creationTime")).getTime());
        if (c.param("childId") != null) w.childId = (Long) server.users.member(w.uid, c.param("childId")).get("id");
        if (c.param("competitionAttendInfoId") != null) w.competitionId = (Long) competition(c.param("competitionAttendInfoId")).get("id");
        if (c.params.containsKey("images") || c.param("videoUri") != null) {
            w.images.clear();
            w.images.addAll(c.list("images"));
            w.videoUri = c.param("videoUri");
        }
        if (w.images.isEmpty() && w.videoUri == null) throw new StubServer.Fail(1, "images or videoUri is required");
        if (related(w)) server.wrap((String) w.fields.get("relateCourseType"), (Long) w.fields.get("relateCourseId"), null);
        return w;
    }

    /** Whether the works relate to a course that the server can show (a guide can't be). */
    private static boolean related(Works w) {
        return w.fields.get("relateCourseId") != null && w.fields.get("relateCourseType") != null && !"GUIDE".equals(w.fields.get("relateCourseType"));
    }

    Map<String, Object> json(long id, Long viewer) {
        return json(get(String.valueOf(id)), viewer);
    }

    /** CompetitionWorksCollectionJson (a WorksCollectionWithEntityJson with the competition's part). */
    private Map<String, Object> json(Works w, Long viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", w.id);
        j.putAll(w.fields);
        j.remove("relateCourseType");
        j.remove("relateCourseId");
        List<Object> images = new ArrayList<>();
        for (String key : w.images) images.add(server.image(key));
        j.put("images", images);
        if (w.videoUri != null) j.put("media", media(w.videoUri));
        j.put("user", server.accounts.userJson(w.uid));
        if (w.childId != null) {
            Map<String, Object> child = server.users.memberJson(server.users.member(w.uid, String.valueOf(w.childId)));
            j.put("child", child);
            // the child's age when the works were made
            if (child.get("birthday") != null) j.put("childCreationAge", Period.between(day((Long) child.get("birthday")),
                    day((Long) w.fields.getOrDefault("creationTime", w.time))).getYears());
        }
        j.put("addTime", w.time);
        j.put("releaseTime", w.time);
        j.put("likeCount", w.likes.size());
        j.put("userLiked", viewer != null && w.likes.contains(viewer));
        j.put("commentCount", comments.on(w.id).size());
        if (related(w)) j.put("relateEntity", server.wrap((String) w.fields.get("relateCourseType"), (Long) w.fields.get("relateCourseId"), viewer));
        if (w.competitionId != null) {
            Map<String, Object> competition = new LinkedHashMap<>(competitions.get(w.competitionId));
            j.put("competition", competition);
            j.put("voteTotal", w.voteTotal());
            j.put("voteRanking", 1 + works.values().stream().filter(o -> w.competitionId.equals(o.competitionId) && o.voteTotal() > w.voteTotal()).count());
            j.put("userVotedNum", viewer == null ? 0 : votedBy(viewer, w.competitionId));
            j.put("userVoteLimit", competition.get("userVoteLimit"));
        }
        return j;
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** WorksCollectionVideoJson of an uploaded video: its URL, size and length. */
    private Map<String, Object> media(String key) {
        byte[] file = server.files.file(key);
        if (file == null) file = new byte[0];
        return new LinkedHashMap<>(Map.of("uri", server.image(key).get("url"), "size", file.length, "duration", duration(file)));
    }

    /** A video's length in ms from its MP4 movie header (moov/mvhd), 0 when it has none. */
    static long duration(byte[] mp4) {
        ByteBuffer b = ByteBuffer.wrap(mp4);
        while (b.remaining() >= 8) {
            int start = b.position();
            long size = b.getInt() & 0xffffffffL;
            String type = new String(mp4, b.position(), 4, StandardCharsets.ISO_8859_1);
            b.position(b.position() + 4);
            if (type.equals("mvhd") && b.remaining() >= (mp4[b.position()] == 1 ? 32 : 20)) {
                boolean wide = b.get() == 1;
                b.position(b.position() + 3 + (wide ? 16 : 8));
                long scale = b.getInt() & 0xffffffffL;
                long length = wide ? b.getLong() : b.getInt() & 0xffffffffL;
                return scale == 0 ? 0 : length * 1000 / scale;
            }
            // moov holds mvhd: its boxes are read next; any other box is passed over
            if (!type.equals("moov")) {
                if (size < 8 || start + size > mp4.length) return 0;
                b.position((int) (start + size));
            }
        }
        return 0;
    }

    private Object like(StubServer.Call c, boolean on) {
        Works w = get(c.require("worksCollectionId"));
        if (on ? !w.likes.add(c.uid()) : !w.likes.remove(c.uid())) throw new StubServer.Fail(75, on ? "already liked" : "not liked");
        return StubServer.single(json(w, c.uid()));
    }
}
