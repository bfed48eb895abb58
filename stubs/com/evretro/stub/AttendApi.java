// Part of the back end's replacement (see StubServer): signing up to activities, as
// ActivitiesManager calls it: the sign-up form (family members and tickets) makes an attention and
// its order; the organizer audits, checks in, marks absent or rejects; the attendee cancels or checks
// in; orders are paid through PaymentApi (unpaid unless a test marks them paid), listed, counted and
// cancelled; an attendee comments on and rates the activity once per order. Ticket prices are the
// server's own (addTicketPrice). Answers are ActivitiesAttendResultJson, ActivitiesAttentionJson,
// ActivitiesAttentionInfoJson, ActivitiesAttendSyncJson, ActivitiesOrderJson, ActivitiesOrderSyncJson
// and ActivitiesCommentJson; signing up and its outcome send activity messages (MessageApi).
package com.evretro.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class AttendApi {

    /** An unpaid order expires after this long. */
    static final long PAY_MILLIS = 30 * 60 * 1000;

    static class Attend {
        final long id;
        final long activityId;
        final long uid;
        final long time = System.currentTimeMillis();
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<Long> members = new ArrayList<>();
        String status;

        Attend(long id, long activityId, long uid) {
            this.id = id;
            this.activityId = activityId;
            this.uid = uid;
        }

        boolean going() {
            return status.equals("PASS") || status.equals("ATTEND");
        }
    }

    static class Order {
        final long id;
        final Attend attend;
        final long time = System.currentTimeMillis();
        final List<Object> items = new ArrayList<>();
        /** the tickets taken: ticket price row -> count */
        final List<Map.Entry<Map<String, Object>, Long>> tickets = new ArrayList<>();
        double amount;
        String status;
        Long paymentTime;
        Long commentId;

        Order(long id, Attend attend) {
            this.id = id;
            this.attend = attend;
        }
    }

    private final StubServer server;
    private final Map<Long, Attend> attends = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    /** activity id -> its ActivitiesTicketPriceJson rows */
    private final Map<Long, List<Map<String, Object>>> prices = new LinkedHashMap<>();
    private final List<Map<String, Object>> customizations = new ArrayList<>();
    public final Comments comments;

    AttendApi(StubServer server) {
        this.server = server;
        comments = new Comments(server, null, null);
        String attend = "/activities/{}/attend";
        server.on("POST", attend + "/", this::submit);
        server.on("DELETE", attend + "/", this::cancel);
        server.on("GET", attend + "/", c -> {
            List<Object> rows = new ArrayList<>();
            for (Attend a : of(activity(c))) {
                if (a.going()) rows.add(server.accounts.userJson(a.uid));
            }
            return StubServer.page(c, rows);
        });
        server.on("POST", attend + "/detail", c -> info(c, mine(c.uid(), activity(c)), StubServer.ok()));
        server.on("POST", attend + "/sync", c -> {
            long uid = c.uid();
            long activityId = activity(c);
            Attend mine = find(uid, activityId);
            // Before a sign-up the sync holds the activity alone (no attention, no orders).
            Map<String, Object> j = mine != null ? info(c, mine, StubServer.ok()) : StubServer.ok();
            if (mine == null) j.put("activities", server.activities.json(activityId, uid));
            j.put("loginUser", server.accounts.userJson(uid));
            j.put("members", server.users.familyJson(uid, false, false));
            j.put("pointsMoneyRatio", 100);
            return j;
        });
        server.on("PUT", attend + "/checkIn", c -> change(mine(c.uid(), activity(c)), "PASS", "ATTEND"));
        server.on("GET", attend + "/third", c -> {
            activity(c);
            throw new StubServer.Fail(86, "this activity has no third-party sign-up");
        });
        for (String[] list : new String[][]{{"auditing", "DEFAULT"}, {"reject", "NOTPASS"}, {"manage", "PASS ATTEND ABSENT"}}) {
            server.on("GET", attend + "/" + list[0], c -> {
                long activityId = organized(c.uid(), activity(c));
                List<Object> rows = new ArrayList<>();
                for (Attend a : of(activityId)) {
                    if (List.of(list[1].split(" ")).contains(a.status) && (!a.status.equals("DEFAULT") || paid(a))) rows.add(json(a));
                }
                return StubServer.page(c, rows);
            });
        }
        String manage = "/activities/attend/manage/{}";
        server.on("PUT", manage + "/", c -> {
            Attend a = managed(c);
            boolean pass = Boolean.parseBoolean(c.require("pass"));
            change(a, "DEFAULT", pass ? "PASS" : "NOTPASS");
            a.fields.put("verifyTime", System.currentTimeMillis());
            if (!pass) a.fields.put("cancelRemark", c.param("message"));
            return StubServer.single(server.activities.json(a.activityId, c.uid()));
        });
        server.on("PUT", manage + "/checkIn", c -> change(managed(c), "PASS", "ATTEND"));
        server.on("PUT", manage + "/absent", c -> change(managed(c), "PASS", "ABSENT"));
        server.on("PUT", manage + "/reject", c -> change(managed(c), "DEFAULT PASS", "NOTPASS"));
        server.on("POST", "/activities/{}/customize", c -> {
            customizations.add(Map.of("activityId", activity(c), "uid", c.uid(), "name", c.require("name"), "mobile", c.require("mobile"),
                    "remark", String.valueOf(c.param("remark"))));
            return StubServer.ok();
        });
        server.on("GET", "/activities/participator/count", c -> StubServer.single(attends.values().stream().filter(Attend::going).map(a -> a.uid).distinct().count()));
        server.on("GET", "/activities/comment", c -> {
            long activityId = StubServer.id(c.require("activitiesId"), 40, "activity");
            return StubServer.page(c, comments.json(comments.on(activityId), c.viewer()));
        });
        server.on("POST", "/activities/comment/rating", c -> comment(c, order(c.uid(), c.require("orderId"))));
        server.on("POST", "/activities/comment", c -> comment(c, commentable(c.uid(), StubServer.id(c.require("activitiesId"), 40, "activity"))));
        server.on("POST", "/activities/comment/allowed", c -> StubServer.single(commentable(c.uid(), StubServer.id(c.require("activitiesId"), 40, "activity")) != null));
        server.on("GET", "/user/activities/attend", c -> attended(c, c.uid()));
        server.on("GET", "/user/activities/{}/attend", c -> attended(c, StubServer.id(c.args.get(0), 12, "user")));
        server.on("GET", "/user/activities/attend/calendar", c -> {
            Map<String, TreeSet<Integer>> days = new TreeMap<>();
            for (Attend a : attends.values()) {
                Object start = server.activities.field(a.activityId, "startTime");
                if (a.uid != c.uid() || !a.going() || start == null) continue;
                String[] day = new SimpleDateFormat("yyyy-MM-dd").format(start).split("-(?=\\d\\d$)");
                days.computeIfAbsent(day[0], k -> new TreeSet<>()).add(Integer.parseInt(day[1]));
            }
            Map<String, Object> j = StubServer.ok();
            j.put("yearMonthDayMap", days);
            return j;
        });
        server.on("GET", "/user/activities/handle", c -> {
            List<Object> rows = new ArrayList<>();
            for (Attend a : attends.values()) {
                Map<String, Object> activity = server.activities.json(a.activityId, c.uid());
                if (a.status.equals("DEFAULT") && paid(a) && server.activities.creator(a.activityId) == c.uid() && !rows.contains(activity)) rows.add(activity);
            }
            return StubServer.page(c, rows);
        });
        server.on("GET", "/user/activities/order", c -> {
            int type = c.intParam("type", 0);
            List<Object> rows = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.attend.uid == c.uid() && (type == 0 || (type == 1 ? status(o).equals("PAYING") : travel(o)))) rows.add(0, json(o));
            }
            return StubServer.page(c, rows);
        });
        server.on("GET", "/user/activities/order/counts", c -> {
            long paying = orders.values().stream().filter(o -> o.attend.uid == c.uid() && status(o).equals("PAYING")).count();
            long travel = orders.values().stream().filter(o -> o.attend.uid == c.uid() && travel(o)).count();
            return StubServer.single(Map.of("payingOrderCount", paying, "travelOrderCount", travel));
        });
        server.on("POST", "/user/activities/order/cancel", c -> {
            Order o = order(c.uid(), c.require("id"));
            if (!status(o).equals("PAYING")) throw new StubServer.Fail(87, "only an unpaid order can be cancelled");
            cancel(o.attend);
            return StubServer.single(json(o));
        });
        server.on("POST", "/payment/activities/order/sync", c -> {
            Order o = order(c.uid(), c.require("orderId"));
            Map<String, Object> j = StubServer.ok();
            j.put("orderId", o.id);
            j.put("payed", server.payments.isPaid(o.id) || o.amount == 0);
            j.put("totalFee", o.amount);
            j.put("countDownTime", Math.max(0, o.time + PAY_MILLIS - System.currentTimeMillis()));
            j.put("activities", server.activities.json(o.attend.activityId, c.uid()));
            return j;
        });
    }

    /** Adds a ticket price to an activity; returns its id. */
    public long addTicketPrice(long activityId, String description, double price, long totalNum) {
        synchronized (server) {
            server.activities.json(activityId, null);
            long id = server.nextId();
            prices.computeIfAbsent(activityId, k -> new ArrayList<>()).add(new LinkedHashMap<>(Map.of("id", id, "activitiesId", activityId,
                    "description", description, "price", price, "totalNum", totalNum, "soldNum", 0L)));
            return id;
        }
    }

    /** A user's sign-up status for an activity (ActivitiesAttendStatus's name), null without one. */
    public String attendStatus(long activityId, long uid) {
        synchronized (server) {
            Attend a = find(uid, activityId);
            return a == null ? null : a.status;
        }
    }

    /** The sign-up part of an ActivitiesJson: prices, places taken and the viewer's status. */
    void decorate(Map<String, Object> j, long activityId, Long viewer) {
        List<Map<String, Object>> list = prices.getOrDefault(activityId, List.of());
        j.put("ticketPrices", list);
        j.put("ticketPrice", !list.isEmpty());
        j.put("hasPriceInfo", !list.isEmpty());
        list.stream().mapToDouble(p -> (Double) p.get("price")).min().ifPresent(min -> j.put("minPrice", min));
        j.put("alreadyAttend", of(activityId).stream().filter(Attend::going).mapToInt(a -> a.members.size()).sum());
        // Unlimited places are -1 (the time status comes from ActivitiesApi).
        j.putIfAbsent("userLimit", -1L);
        Attend mine = viewer == null ? null : find(viewer, activityId);
        if (mine != null) j.put("userAttentionStatus", mine.status);
    }

    /** ActivitiesAttendFormJson (a JSON body): members with their tickets, mobile, remark, deductionPoints. */
    @SuppressWarnings("unchecked")
    private Object submit(StubServer.Call c) {
        long uid = c.uid();
        long activityId = activity(c);
        if (c.body.length == 0) throw new StubServer.Fail(1, "the sign-up form is required");
        Map<String, Object> form = (Map<String, Object>) Json.parse(c.bodyText());
        if (find(uid, activityId) != null) throw new StubServer.Fail(88, "already signed up");
        Object deadline = server.activities.field(activityId, "deadline");
        if (deadline != null && (Long) deadline < System.currentTimeMillis()) throw new StubServer.Fail(89, "sign-up has closed");
        List<Map<String, Object>> members = (List<Map<String, Object>>) form.getOrDefault("members", List.of());
        if (members.isEmpty()) throw new StubServer.Fail(1, "members is required");
        Object limit = server.activities.field(activityId, "userLimit");
        int taken = of(activityId).stream().filter(a -> a.going() || a.status.equals("DEFAULT")).mapToInt(a -> a.members.size()).sum();
        if (limit != null && (Long) limit > 0 && taken + members.size() > (Long) limit) throw new StubServer.Fail(90, "no places left");
        if (form.get("deductionPoints") != null && Integer.parseInt((String) form.get("deductionPoints")) > 0) {
            throw new StubServer.Fail(91, "points can't be deducted for this activity");
        }
        Attend a = new Attend(server.nextId(), activityId, uid);
        Order o = new Order(server.nextId(), a);
        for (Map<String, Object> m : members) {
            Object priceId = m.getOrDefault("ticketPriceId", m.get("priceId"));
            // A ticket form's members are tickets alone, with no family member.
            Map<String, Object> member = m.get("id") == null && m.get("ticketPriceId") != null ? null : server.users.member(uid, String.valueOf(m.get("id")));
            if (member != null) a.members.add((Long) member.get("id"));
            Map<String, Object> price = priceId == null ? null : price(activityId, (String) priceId);
            if (price == null && Boolean.TRUE.equals(server.activities.field(activityId, "needCharge"))) throw new StubServer.Fail(92, "a ticket price is required");
            long count = m.get("ticketCount") == null ? 1 : Long.parseLong((String) m.get("ticketCount"));
            if (price != null) {
                if ((Long) price.get("soldNum") + count > (Long) price.get("totalNum")) throw new StubServer.Fail(100, "sold out");
                price.put("soldNum", (Long) price.get("soldNum") + count);
                o.tickets.add(Map.entry(price, count));
            }
            double each = price == null ? 0 : (Double) price.get("price");
            o.amount += each * count;
            Map<String, Object> item = new LinkedHashMap<>(Map.of("id", server.nextId(), "price", each, "itemCount", count));
            if (member != null) item.put("familyMember", server.users.memberJson(member));
            o.items.add(item);
        }
        boolean audited = Boolean.TRUE.equals(server.activities.field(activityId, "attendAudited"));
        a.status = o.amount == 0 && !audited ? "PASS" : "DEFAULT";
        a.fields.put("attendRemark", form.get("remark"));
        a.fields.put("phoneNumber", form.get("mobile") == null ? null : Long.valueOf((String) form.get("mobile")));
        o.status = o.amount == 0 ? "PAID" : "PAYING";
        attends.put(a.id, a);
        orders.put(o.id, o);
        if (o.amount > 0) {
            server.payments.open(o.id, uid, o.amount, () -> {
                o.status = "PAID";
                o.paymentTime = System.currentTimeMillis();
                if (!audited) a.status = "PASS";
            });
        }
        server.messages.send(server.activities.creator(activityId), activityId, "AATTEND", server.accounts.userJson(uid).get("nickName") + " signed up");
        Map<String, Object> j = StubServer.ok();
        j.put("orderId", o.id);
        j.put("resultType", o.amount > 0 ? "NEEDPAY" : audited ? "DEFAULT" : "PASS");
        return j;
    }

    private Object cancel(StubServer.Call c) {
        Attend a = mine(c.uid(), activity(c));
        if (!canCancel(a)) throw new StubServer.Fail(93, "this sign-up can't be cancelled");
        cancel(a);
        server.messages.send(server.activities.creator(a.activityId), a.activityId, "AATTENDCANCEL", server.accounts.userJson(a.uid).get("nickName") + " cancelled");
        return StubServer.ok();
    }

    private void cancel(Attend a) {
        a.status = "CANCEL";
        a.fields.put("cancelTime", System.currentTimeMillis());
        closeOrders(a);
    }

    /** Unpaid orders of a sign-up are cancelled, paid ones refunded; their tickets are free again. */
    private void closeOrders(Attend a) {
        for (Order o : orders.values()) {
            if (o.attend != a || !(o.status.equals("PAID") || o.status.equals("PAYING"))) continue;
            o.status = o.status.equals("PAID") && o.amount > 0 ? "REFUNDING" : "CANCEL";
            for (Map.Entry<Map<String, Object>, Long> t : o.tickets) t.getKey().put("soldNum", (Long) t.getKey().get("soldNum") - t.getValue());
        }
    }

    private boolean canCancel(Attend a) {
        Object start = server.activities.field(a.activityId, "startTime");
        return (a.status.equals("DEFAULT") || a.status.equals("PASS")) && (start == null || (Long) start > System.currentTimeMillis());
    }

    /** Moves an attention from one of the states to another; the attendee hears of an audit. */
    private Object change(Attend a, String from, String to) {
        if (!List.of(from.split(" ")).contains(a.status) || (a.status.equals("DEFAULT") && !paid(a))) {
            throw new StubServer.Fail(94, "the sign-up is " + a.status);
        }
        a.status = to;
        if (to.equals("ATTEND")) a.fields.put("attendTime", System.currentTimeMillis());
        if (to.equals("PASS") || to.equals("NOTPASS")) server.messages.send(a.uid, a.activityId, to.equals("PASS") ? "AAUDITED" : "AAREJECT", to);
        if (to.equals("NOTPASS")) closeOrders(a);
        return StubServer.ok();
    }

    private Object comment(StubServer.Call c, Order o) {
        if (o == null || !o.attend.going() && !o.attend.status.equals("ABSENT")) throw new StubServer.Fail(95, "only an attendee comments");
        if (o.commentId != null) throw new StubServer.Fail(96, "already commented");
        Comments.Comment comment = comments.add(o.attend.activityId, null, c.uid(), c.require("content"), c.list("imageUris"));
        if (c.param("rating") != null) comment.extra.put("userRating", Float.parseFloat(c.param("rating")));
        o.commentId = comment.id;
        return StubServer.single(comments.json(comment, c.uid()));
    }

    /** The caller's order of the activity that may still be commented on, or null. */
    private Order commentable(long uid, long activityId) {
        for (Order o : orders.values()) {
            if (o.attend.uid == uid && o.attend.activityId == activityId && o.commentId == null && o.attend.going()) return o;
        }
        return null;
    }

    /** ActivitiesAttentionInfoJson (the orderId parameter picks one order, else all of them). */
    private Map<String, Object> info(StubServer.Call c, Attend a, Map<String, Object> j) {
        j.put("activities", server.activities.json(a.activityId, a.uid));
        j.put("attention", json(a));
        j.put("canCancelAttend", canCancel(a));
        List<Object> list = new ArrayList<>();
        Map<String, Boolean> commentable = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.attend != a || (c.param("orderId") != null && !c.param("orderId").equals(String.valueOf(o.id)))) continue;
            list.add(json(o));
            commentable.put(String.valueOf(o.id), o.commentId == null && a.going());
        }
        j.put("orders", list);
        j.put("canAddCommentOrders", commentable);
        return j;
    }

    private Object attended(StubServer.Call c, long uid) {
        List<Object> rows = new ArrayList<>();
        for (Attend a : attends.values()) {
            if (a.uid == uid && !a.status.equals("CANCEL")) rows.add(0, server.activities.json(a.activityId, c.viewer()));
        }
        return StubServer.page(c, rows);
    }

    private long activity(StubServer.Call c) {
        long id = StubServer.id(c.args.get(0), 40, "activity");
        server.activities.json(id, null);
        return id;
    }

    private long organized(long uid, long activityId) {
        if (server.activities.creator(activityId) != uid) throw new StubServer.Fail(42, "not the organizer");
        return activityId;
    }

    private Attend managed(StubServer.Call c) {
        Attend a = attends.get(StubServer.id(c.args.get(0), 97, "sign-up"));
        if (a == null) throw new StubServer.Fail(97, "no such sign-up");
        organized(c.uid(), a.activityId);
        return a;
    }

    private List<Attend> of(long activityId) {
        List<Attend> rows = new ArrayList<>();
        for (Attend a : attends.values()) {
            if (a.activityId == activityId) rows.add(a);
        }
        return rows;
    }

    private Attend find(long uid, long activityId) {
        for (Attend a : of(activityId)) {
            if (a.uid == uid && !a.status.equals("CANCEL")) return a;
        }
        return null;
    }

    private Attend mine(long uid, long activityId) {
        Attend a = find(uid, activityId);
        if (a == null) throw new StubServer.Fail(98, "not signed up");
        return a;
    }

    private Order order(long uid, String id) {
        Order o = orders.get(StubServer.id(id, 80, "order"));
        if (o == null || o.attend.uid != uid) throw new StubServer.Fail(80, "no such order");
        return o;
    }

    private Map<String, Object> price(long activityId, String id) {
        for (Map<String, Object> p : prices.getOrDefault(activityId, List.of())) {
            if (String.valueOf(p.get("id")).equals(id)) return p;
        }
        throw new StubServer.Fail(99, "no such ticket price");
    }

    /** Whether the attention's order is paid (or free). */
    private boolean paid(Attend a) {
        for (Order o : orders.values()) {
            if (o.attend == a && !o.status.equals("PAID")) return false;
        }
        return true;
    }

    /** An unpaid order expires after PAY_MILLIS, and its sign-up with it. */
    private String status(Order o) {
        if (o.status.equals("PAYING") && System.currentTimeMillis() > o.time + PAY_MILLIS) {
            cancel(o.attend);
            o.status = "EXPIRED";
        }
        return o.status;
    }

    /** A paid order of an activity that is still to come. */
    private boolean travel(Order o) {
        Object start = server.activities.field(o.attend.activityId, "startTime");
        return status(o).equals("PAID") && o.attend.going() && (start == null || (Long) start > System.currentTimeMillis());
    }

    /** ActivitiesAttentionJson */
    private Map<String, Object> json(Attend a) {
        Map<String, Object> j = new LinkedHashMap<>(a.fields);
        j.put("id", a.id);
        j.put("activities", server.activities.json(a.activityId, a.uid));
        j.put("participator", server.accounts.userJson(a.uid));
        j.put("attentionStatus", a.status);
        j.put("joinTime", a.time);
        List<Object> family = new ArrayList<>();
        for (long m : a.members) family.add(server.users.memberJson(server.users.member(a.uid, String.valueOf(m))));
        j.put("activitiesAttentionFamilies", family);
        return j;
    }

    /** ActivitiesOrderJson */
    private Map<String, Object> json(Order o) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", o.id);
        j.put("orderCode", String.format("A%012d", o.id));
        j.put("orderStatus", status(o));
        j.put("amountPrice", o.amount);
        j.put("deductionPoints", 0);
        j.put("addTime", o.time);
        j.put("paymentTime", o.paymentTime);
        j.put("phoneNumber", o.attend.fields.get("phoneNumber") == null ? null : String.valueOf(o.attend.fields.get("phoneNumber")));
        j.put("orderItems", o.items);
        j.put("activitiesJson", server.activities.json(o.attend.activityId, o.attend.uid));
        return j;
    }
}
