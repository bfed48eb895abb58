// Part of the back end's replacement (see StubServer): the pushes that its events send through the
// push service (the push stand-in's PushServer) to a user's device, addressed by the alias that the
// app sets (the user's chat user name). The extras are the JSON that the app reads: the pushType and
// the ids of what the push is about.
package com.evretro.stub;

import cn.jpush.android.api.PushServer;

import java.util.LinkedHashMap;
import java.util.Map;

final class Pushes {

    private Pushes() {
    }

    /** A join request to a group that needs verification, to its owner. */
    static void application(StubServer server, long owner, long applicant, long groupId, Object groupName) {
        send(server, owner, "GROUPAPPLICATION", "Join request", name(server, applicant) + " asks to join " + groupName, "groupId", groupId);
    }

    /** The owner's verdict on a join request, to the applicant. */
    static void verdict(StubServer server, long applicant, long groupId, Object groupName, boolean passed) {
        send(server, applicant, "GROUPVERIFY", "Join request", (passed ? "You joined " : "You were not let into ") + groupName, "groupId", groupId);
    }

    /** A member removed from a group, to that member. */
    static void removed(StubServer server, long member, long groupId, Object groupName) {
        send(server, member, "GROUPUSERDELED", "Group", "You were removed from " + groupName, "groupId", groupId);
    }

    /** The account logged in elsewhere, to the account's earlier device. */
    static void loggedInElsewhere(StubServer server, long uid) {
        send(server, uid, "ACCOUNTLOGIN", "Account", "Your account logged in on another device");
    }

    /** A question on an activity, to its organizer. */
    static void question(StubServer server, long organizer, long asker, long activitiesId, String question) {
        send(server, organizer, "ACTIVITIESMESSAGE", "Question from " + name(server, asker), question,
                "activitiesId", activitiesId, "activitiesMsgType", "ACONSULT");
    }

    private static Object name(StubServer server, long uid) {
        return server.accounts.userJson(uid).get("nickName");
    }

    private static void send(StubServer server, long uid, String pushType, String title, String message, Object... fields) {
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("pushType", pushType);
        for (int i = 0; i < fields.length; i += 2) extras.put((String) fields[i], fields[i + 1]);
        PushServer.push((String) server.accounts.userJson(uid).get("chatUsername"), title, message, Json.write(extras));
    }
}
