// Part of the back end's replacement (see StubServer): payment, for activity orders
// (ActivitiesManager) and points charges (UserManager). There is no pay channel here, so every bill
// stays unpaid, and the status endpoints answer so, unless a test's own call reports it paid
// (markPaid); then the bill's owner gets what was paid for (the order, the points). Charge prices
// are the server's own list (addChargePrice). Answers are WXPayReqJson, AliPayReqJson, BaseJson,
// PointsChargePriceJson and UserJson.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentApi {

    static class Bill {
        final long uid;
        final double amount;
        final Runnable onPaid;
        boolean paid;

        Bill(long uid, double amount, Runnable onPaid) {
            this.uid = uid;
            this.amount = amount;
            this.onPaid = onPaid;
        }
    }

    private final StubServer server;
    private final Map<Long, Bill> bills = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> prices = new LinkedHashMap<>();

    PaymentApi(StubServer server) {
        this.server = server;
        String activities = "/payment/activities";
        server.on("POST", activities + "/wxpay/params", c -> wxParams(c.require("orderId"), bill(c, c.require("orderId"))));
        server.on("POST", activities + "/alipay/params", c -> aliParams(c.require("orderId"), bill(c, c.require("orderId"))));
        String points = "/payment/points";
        server.on("GET", points + "/prices", c -> StubServer.query(new ArrayList<>(prices.values())));
        server.on("POST", points + "/charge/wx", c -> {
            String id = charge(c);
            return wxParams(id, bill(c, id));
        });
        server.on("POST", points + "/charge/ali", c -> {
            String id = charge(c);
            return aliParams(id, bill(c, id));
        });
        for (String channel : new String[]{"wx", "ali"}) {
            server.on("POST", activities + "/" + channel + "/status", c -> {
                paid(bill(c, c.require("orderId")));
                return StubServer.ok();
            });
            server.on("POST", points + "/" + channel + "/status", c -> {
                paid(bill(c, c.require("orderId")));
                return StubServer.single(server.accounts.userJson(c.uid()));
            });
        }
    }

    /** Adds a points charge offer to the server's list; returns its id. */
    public long addChargePrice(int points, double price) {
        synchronized (server) {
            long id = server.nextId();
            prices.put(id, new LinkedHashMap<>(Map.of("id", id, "points", points, "price", price)));
            return id;
        }
    }

    /** A test's own call: the pay channel reports the order paid. */
    public void markPaid(long orderId) {
        synchronized (server) {
            Bill b = bills.get(orderId);
            if (b == null || b.paid) throw new IllegalStateException("no unpaid bill " + orderId);
            b.paid = true;
            b.onPaid.run();
        }
    }

    /** Opens the bill of an order, to be paid by uid. */
    void open(long orderId, long uid, double amount, Runnable onPaid) {
        bills.put(orderId, new Bill(uid, amount, onPaid));
    }

    boolean isPaid(long orderId) {
        Bill b = bills.get(orderId);
        return b != null && b.paid;
    }

    /** The caller's bill of an order. */
    private Bill bill(StubServer.Call c, String orderId) {
        Bill b = bills.get(StubServer.id(orderId, 80, "order"));
        if (b == null || b.uid != c.uid()) throw new StubServer.Fail(80, "no such order");
        return b;
    }

    private static void paid(Bill b) {
        if (!b.paid) throw new StubServer.Fail(81, "not paid");
    }

    /** Opens a points charge at the price with the call's id; it adds the points once paid. */
    private String charge(StubServer.Call c) {
        Map<String, Object> price = prices.get(StubServer.id(c.require("id"), 82, "charge price"));
        if (price == null) throw new StubServer.Fail(82, "no such charge price");
        long uid = c.uid();
        long orderId = server.nextId();
        open(orderId, uid, (Double) price.get("price"), () -> server.accounts.changePoints(uid, (Integer) price.get("points"), "CHARGE"));
        return String.valueOf(orderId);
    }

    /** WXPayReqJson: what the WeChat client would be asked to pay, signed. */
    private Object wxParams(String orderId, Bill b) throws Exception {
        if (b.paid) throw new StubServer.Fail(83, "already paid");
        Map<String, Object> j = StubServer.ok();
        j.put("orderId", Long.valueOf(orderId));
        // The partnerId is always the fixed text "stub", and the sign is FileApi.md5Hex over just
        // prepayId, nonceStr, timeStamp and the amount. WeChat Pay's app request is unlike this:
        // it is signed over all of its sorted key=value pairs together with the merchant's key.
        j.put("partnerId", "stub");
        j.put("prepayId", "wx" + orderId);
        j.put("nonceStr", Long.toHexString(server.nextId() * 2654435761L));
        j.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        j.put("sign", FileApi.md5Hex(j.get("prepayId") + "&" + j.get("nonceStr") + "&" + j.get("timeStamp") + "&" + b.amount));
        return j;
    }

    /** AliPayReqJson: the order string that the Alipay client would be given. */
    private Object aliParams(String orderId, Bill b) throws Exception {
        if (b.paid) throw new StubServer.Fail(83, "already paid");
        Map<String, Object> j = StubServer.ok();
        j.put("orderId", Long.valueOf(orderId));
        // The order string holds only out_trade_no and total_amount, signed with FileApi.md5Hex.
        // Alipay's app order string is unlike this: it puts these two inside biz_content beside
        // app_id and method, and it is signed with RSA.
        String order = "out_trade_no=" + orderId + "&total_amount=" + String.format("%.2f", b.amount);
        j.put("result", order + "&sign=" + FileApi.md5Hex(order));
        return j;
    }
}
