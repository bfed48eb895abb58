// Part of the back end's replacement (see StubServer): accounts and users, as UserManager calls
// them. Verification codes are kept per mobile (read them with smsCode, as the SMS would carry
// them); a log in or register answers a UserAuthInfoJson with a fresh token; check-in keeps the
// days and the points per user, and every change of points is kept as a record. A third-party
// sign-in (WeChat, QQ, Weibo) finds the account bound to that platform's user id, else opens one.
package com.evretro.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountApi {

    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    static class Account {
        final long id;
        String username;
        String password;
        final String chatPassword = Long.toHexString(new Random().nextLong());
        final Map<String, Object> user = new LinkedHashMap<>();
        int points;
        final List<Object> pointsRecords = new ArrayList<>();
        /** SocialPlatform name -> the third-party user id bound to this account */
        final Map<String, String> thirdParty = new LinkedHashMap<>();
        int checkInDays;
        int streak;
        int lastPointsAdd;
        LocalDate lastCheckIn;

        Account(long id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            user.put("id", id);
            user.put("nickName", username);
            user.put("chatUsername", "u" + id);
            user.put("contactMobile", username);
        }

        Map<String, Object> userJson() {
            Map<String, Object> u = new LinkedHashMap<>(user);
            u.put("points", points);
            return u;
        }
    }

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<Long, Account> byId = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    AccountApi(StubServer server) {
        this.server = server;
        server.on("POST", "/account/register/sendSMSCode", c -> sendCode("register", c.require("username"), false));
        server.on("POST", "/account/password/reset/sendSMSCode", c -> sendCode("reset", c.require("username"), true));
        server.on("POST", "/account/register", this::register);
        // the captcha picture that the register screen shows (a blank one: no code is drawn)
        server.on("GET", "/jcaptcha.jpg", c -> java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg=="));
        server.on("POST", "/account/login", c -> {
            Account a = byName.get(c.require("username"));
            if (a == null || !a.password.equals(c.require("password"))) throw new StubServer.Fail(11, "wrong username or password");
            return auth(a, false);
        });
        server.on("POST", "/account/password/reset", c -> {
            Account a = account(c.require("username"));
            checkCode("reset", a.username, c.param("smsCode"));
            a.password = c.require("password");
            server.dropTokens(a.id);
            return auth(a, false);
        });
        server.on("POST", "/account/password/update", c -> {
            Account a = byId.get(c.uid());
            if (!a.password.equals(c.require("oldPassword"))) throw new StubServer.Fail(11, "wrong password");
            a.password = c.require("newPassword");
            server.dropTokens(a.id);
            return auth(a, false);
        });
        server.on("GET", "/user/id/*", c -> StubServer.single(user(byId.get(parseId(c.rest)))));
        server.on("GET", "/user/chatUsername/*", c -> {
            for (Account a : byId.values()) {
                if (c.rest.equals(a.user.get("chatUsername"))) return StubServer.single(a.userJson());
            }
            throw new StubServer.Fail(12, "no such user");
        });
        server.on("PUT", "/user/", c -> {
            Account a = byId.get(c.uid());
            for (String field : new String[]{"nickName", "description", "location", "gender", "education"}) {
                if (c.param(field) != null) a.user.put(field, c.param(field));
            }
            if (c.param("professionId") != null) a.user.put("profession", server.users.profession(c.param("professionId")));
            if (c.param("avatarPath") != null) a.user.put("avatar", server.image(c.param("avatarPath")));
            return StubServer.single(a.userJson());
        });
        server.on("POST", "/user/bindMobile/sendSMSCode", c -> {
            c.uid();
            return sendCode("bind", c.require("mobile"), false);
        });
        server.on("PUT", "/user/bindMobile", c -> {
            Account a = byId.get(c.uid());
            String mobile = c.require("mobile");
            if (!a.password.equals(c.require("password"))) throw new StubServer.Fail(11, "wrong password");
            if (byName.containsKey(mobile)) throw new StubServer.Fail(13, "mobile already registered");
            checkCode("bind", mobile, c.param("smsCode"));
            byName.remove(a.username);
            a.username = mobile;
            a.password = c.require("newPassword");
            a.user.put("contactMobile", mobile);
            byName.put(mobile, a);
            return StubServer.single(a.userJson());
        });
        for (String[] platform : new String[][]{{"wx", "WECHAT"}, {"qq", "QQ"}, {"sina", "SINAWB"}}) {
            server.on("POST", "/account/bind/third/" + platform[0], c -> {
                Account a = byId.get(c.uid());
                Account other = byThirdParty(platform[1], c.require("uid"));
                if (other != null && other != a) throw new StubServer.Fail(17, "bound to another account");
                a.thirdParty.put(platform[1], c.param("uid"));
                return StubServer.query(new ArrayList<>(a.thirdParty.keySet()));
            });
            // an unknown third-party user gets a new account, as a first sign-in does
            server.on("POST", "/account/third/login/" + platform[0], c -> {
                Account a = byThirdParty(platform[1], c.require("uid"));
                c.require("token");
                if (a != null) return auth(a, false);
                a = new Account(ids.incrementAndGet(), platform[0] + "_" + c.param("uid"), Long.toHexString(random.nextLong()));
                a.thirdParty.put(platform[1], c.param("uid"));
                a.user.remove("contactMobile");
                byName.put(a.username, a);
                byId.put(a.id, a);
                return auth(a, true);
            });
        }
        server.on("GET", "/user/points/checkIn", c -> checkIn(byId.get(c.uid()), false));
        server.on("POST", "/user/points/checkIn", c -> checkIn(byId.get(c.uid()), true));
    }

    /**
     * Opens an account as the register endpoint does, without the SMS round, and logs it in: for
     * tests and the start example. Returns the token.
     */
    public String signUp(String mobile, String password) {
        Account a = new Account(ids.incrementAndGet(), mobile, password);
        if (byName.putIfAbsent(mobile, a) != null) throw new IllegalStateException(mobile + " is taken");
        byId.put(a.id, a);
        return server.newToken(a.id);
    }

    /** The UserJson of an account, for the other features' answers; a BaseJson error if there is none. */
    Map<String, Object> userJson(long id) {
        Map<String, Object> u = user(byId.get(id));
        u.put("createActivitiesCount", server.activities.createdCount(id));
        return u;
    }

    /** Refuses every token of this account from now on, as a log in elsewhere or a server-side expiry would. */
    public void expireSessions(String mobile) {
        server.dropTokens(uid(mobile));
        Pushes.loggedInElsewhere(server, uid(mobile));
    }

    /** The user id of the account opened with this mobile. */
    public long uid(String mobile) {
        return account(mobile).id;
    }

    /** The last verification code sent to this mobile, as its SMS would carry it. */
    public String smsCode(String mobile) {
        for (String purpose : new String[]{"register", "reset", "bind"}) {
            String code = codes.get(purpose + ":" + mobile);
            if (code != null) return code;
        }
        return null;
    }

    private Object sendCode(String purpose, String mobile, boolean mustExist) {
        if (mustExist) account(mobile);
        else if (byName.containsKey(mobile)) throw new StubServer.Fail(13, "mobile already registered");
        // No SMS is sent here. The six-digit code (a random 42 is padded to 000042) waits under
        // purpose:mobile, where smsCode reads it and checkCode removes it once it matches.
        codes.put(purpose + ":" + mobile, String.format("%06d", random.nextInt(1000000)));
        return StubServer.ok();
    }

    private void checkCode(String purpose, String mobile, String code) {
        if (code == null || !code.equals(codes.get(purpose + ":" + mobile))) throw new StubServer.Fail(14, "wrong verification code");
        codes.remove(purpose + ":" + mobile);
    }

    private Object register(StubServer.Call c) {
        String username = c.require("username");
        String password = c.require("password");
        if (byName.containsKey(username)) throw new StubServer.Fail(13, "mobile already registered");
        checkCode("register", username, c.param("smsCode"));
        Account a = new Account(ids.incrementAndGet(), username, password);
        byName.put(username, a);
        byId.put(a.id, a);
        return auth(a, true);
    }

    private Account byThirdParty(String platform, String uid) {
        for (Account a : byId.values()) {
            if (uid.equals(a.thirdParty.get(platform))) return a;
        }
        return null;
    }

    /** Adds (or takes, when negative) points and keeps the PointsChangeRecordJson. */
    void changePoints(long uid, int delta, String action) {
        Account a = byId.get(uid);
        if (a.points + delta < 0) throw new StubServer.Fail(18, "not enough points");
        a.points += delta;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", server.nextId());
        r.put("changePoints", delta);
        r.put("resultPoints", a.points);
        r.put("actionDetails", action);
        r.put("createTime", System.currentTimeMillis());
        a.pointsRecords.add(0, r);
    }

    /** The user's PointsChangeRecordJson rows, newest first. */
    List<Object> pointsRecords(long uid) {
        return new ArrayList<>(byId.get(uid).pointsRecords);
    }

    /** The UserJson of every account whose nick name or mobile holds the query. */
    List<Object> search(String query) {
        List<Object> rows = new ArrayList<>();
        for (Account a : byId.values()) {
            if ((a.user.get("nickName") + " " + a.username).contains(query)) rows.add(a.userJson());
        }
        return rows;
    }

    private Account account(String username) {
        Account a = byName.get(username);
        if (a == null) throw new StubServer.Fail(12, "no such user");
        return a;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(12, "no such user");
        }
    }

    private static Map<String, Object> user(Account a) {
        if (a == null) throw new StubServer.Fail(12, "no such user");
        return a.userJson();
    }

    /** BaseSingleResultJson of UserAuthInfoJson */
    private Object auth(Account a, boolean newUser) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", a.id);
        info.put("token", server.newToken(a.id));
        info.put("expiresIn", TOKEN_SECONDS);
        info.put("chatPassword", a.chatPassword);
        info.put("user", a.userJson());
        info.put("bindedPlatforms", new ArrayList<>(a.thirdParty.keySet()));
        info.put("newUser", newUser);
        return StubServer.single(info);
    }

    /**
     * UserCheckInJson. Asking (GET) answers code 0 once checked in today; checking in (POST) adds
     * a day and as many points as the days in a row, up to 7, once a day.
     */
    private synchronized Object checkIn(Account a, boolean post) {
        LocalDate today = LocalDate.now();
        boolean done = today.equals(a.lastCheckIn);
        Map<String, Object> m = StubServer.ok();
        if (post && !done) {
            a.streak = today.minusDays(1).equals(a.lastCheckIn) ? a.streak + 1 : 1;
            a.lastPointsAdd = Math.min(a.streak, 7);
            changePoints(a.id, a.lastPointsAdd, "CHECKIN");
            a.checkInDays++;
            a.lastCheckIn = today;
        } else if (post || !done) {
            m.put("code", post ? 15 : 16);
            m.put("msg", post ? "already checked in today" : "not checked in today");
        }
        // not checked in yet: the points that a check-in would add
        m.put("pointsAdd", done || post ? a.lastPointsAdd : Math.min(today.minusDays(1).equals(a.lastCheckIn) ? a.streak + 1 : 1, 7));
        m.put("checkInDays", a.checkInDays);
        m.put("user", a.userJson());
        return m;
    }
}
