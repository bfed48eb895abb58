// Part of the back end's replacement (see StubServer): the activity messages, as MessageManager
// calls them. The other features send them (send: a sign-up, a cancel, a consult and its reply, an
// audit) to the user concerned; a user reads a page of theirs, newest first, and marks them read.
// Answers are ActivitiesMessageJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {

    private final StubServer server;
    /** ActivitiesMessageJson rows by id; each keeps its "uid" (to whom). */
    private final Map<Long, Map<String, Object>> messages = new LinkedHashMap<>();

    MessageApi(StubServer server) {
        this.server = server;
        server.on("GET", "/message/activities", c -> {
            long uid = c.uid();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : messages.values()) {
                if (m.get("uid").equals(uid)) rows.add(0, StubServer.without(m, "uid"));
            }
            return StubServer.page(c, rows);
        });
        server.on("PUT", "/message/activities", c -> {
            long uid = c.uid();
            for (String id : c.list("ids")) {
                Map<String, Object> m = messages.get(StubServer.id(id, 57, "message"));
                if (m == null || !m.get("uid").equals(uid)) throw new StubServer.Fail(57, "no such message");
                m.put("readed", true);
            }
            return StubServer.ok();
        });
    }

    /** Sends a message about an activity to a user (type: ActivitiesMsgType's name). */
    void send(long uid, long activityId, String type, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", server.nextId());
        m.put("uid", uid);
        m.put("activitiesId", activityId);
        m.put("msgType", type);
        m.put("msg", text);
        m.put("readed", false);
        m.put("sendTime", System.currentTimeMillis());
        messages.put((Long) m.get("id"), m);
    }
}
