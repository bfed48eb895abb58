// The back end's replacement. The app's back end (BaseManager.serverHost) can't be had, so this
// small HTTPS server on the loopback serves, on this machine, the endpoints that the managers call,
// with the paths, parameters and JSON fields taken from the managers and the JSON mappers. It keeps
// what is posted in memory and answers from it. Failures come back the way the callers check them:
// a BaseJson answer {code != 0, msg}, or HTTP 401 for a missing or unknown token.
// Each feature keeps its endpoints in a class of its own (AccountApi, FileApi, GroupApi,
// ActivitiesApi, ...) that registers them in its constructor; a handler reads the request through
// Call and returns the JSON answer. Handlers run one at a time, as the features read each other's
// stores.
// Start: StubServer.start() (keystore target/stub-tls.p12, made by the build). It listens on the port
// of the system property evretro.serverHost (the build reserves a free one), which BaseManager.serverHost
// reads, else on a free port, and then BaseManager.serverHost is pointed at getHost().
package com.evretro.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A BaseJson error answer: HTTP 200 with the code and msg that the callers check. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer with another HTTP status, e.g. 401 for a missing token. */
    public static class Status extends RuntimeException {
        final int status;

        public Status(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final HttpsServer https;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    public final AccountApi accounts;
    public final FileApi files;
    public final GroupApi groups;
    public final ActivitiesApi activities;
    public final AttendApi attends;
    public final PaymentApi payments;
    public final MessageApi messages;
    public final UserApi users;
    public final CourseApi courses;
    public final ArticleApi articles;
    public final AlbumApi albums;
    public final LifeRecordApi lifeRecords;
    public final WorksApi works;
    public final SearchApi search;
    public final AppApi apps;

    private StubServer(HttpsServer https) {
        this.https = https;
        accounts = new AccountApi(this);
        files = new FileApi(this);
        groups = new GroupApi(this);
        activities = new ActivitiesApi(this);
        attends = new AttendApi(this);
        payments = new PaymentApi(this);
        messages = new MessageApi(this);
        users = new UserApi(this);
        courses = new CourseApi(this);
        articles = new ArticleApi(this);
        albums = new AlbumApi(this);
        lifeRecords = new LifeRecordApi(this);
        works = new WorksApi(this);
        search = new SearchApi(this);
        apps = new AppApi(this);
    }

    private static StubServer shared;

    /**
     * The one server of this class loader, started on first use: the managers build their URLs
     * once, so every test of a run shares it.
     */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) shared = start();
        return shared;
    }

    public static StubServer start() throws Exception {
        return start(System.getProperty("stub.keystore", "target/stub-tls.p12"), "changeit");
    }

    public static StubServer start(String keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        // The default provider: pinning SunJSSE breaks under Robolectric, which puts Conscrypt first.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("evretro.serverHost", ":0").replaceAll(".*:", ""));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool());
        StubServer server = new StubServer(https);
        https.createContext("/", server::serve);
        https.start();
        return server;
    }

    /** host:port, the value for BaseManager.serverHost. */
    public String getHost() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
    }

    /**
     * Registers a handler. A "{}" segment matches any one segment (Call.args), a last segment "*"
     * every path under it (Call.rest); the route with the most literal segments wins.
     */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    String newToken(long uid) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    void dropTokens(long uid) {
        tokens.values().removeIf(v -> v == uid);
    }

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        return m;
    }

    /** BaseSingleResultJson */
    public static Map<String, Object> single(Object result) {
        Map<String, Object> m = ok();
        m.put("result", result);
        return m;
    }

    /** BaseQueryJson */
    public static Map<String, Object> query(List<?> results) {
        Map<String, Object> m = ok();
        m.put("results", results);
        return m;
    }

    /** BaseQueryPageJson of the call's pageNo and pageSize. */
    public static Map<String, Object> page(Call c, List<?> rows) {
        return page(rows, c.intParam("pageNo", 1), c.intParam("pageSize", -1));
    }

    /** A copy of a kept row without the fields that only the server keeps (whose it is). */
    static Map<String, Object> without(Map<String, Object> row, String... kept) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        for (String k : kept) m.remove(k);
        return m;
    }

    /** A new id, unique in this server. */
    long nextId() {
        return ids.incrementAndGet();
    }

    /** A banner of a tab's pager (BaseBannerJson) on an uploaded image. */
    Map<String, Object> banner(String imageKey, String bannerType, String detailId, String url) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("image", image(imageKey));
        banner.put("bannerType", bannerType);
        banner.put("detailId", detailId);
        banner.put("url", url);
        return banner;
    }

    /** ImageJson of an uploaded key (served by FileApi) or of a full URL. */
    Map<String, Object> image(String key) {
        if (key == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", key.startsWith("http") ? key : "https://" + getHost() + "/oss/" + key);
        return m;
    }

    /** EntityJsonWrapper of an item of any feature (kind: EntityKind's name). */
    Map<String, Object> wrap(String kind, long id, Long viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", kind);
        switch (kind) {
            case "MEDIA": m.put("entity", courses.mediaJson(id, viewer)); break;
            case "ARTICLE": m.put("entity", articles.json(id, viewer)); break;
            case "ACTIVITIES": m.put("entity", activities.json(id, viewer)); break;
            case "USER": m.put("entity", accounts.userJson(id)); break;
            case "COURSE_SUBJECT": m.put("entity", courses.subjectJson(id, viewer)); break;
            case "GROUPS": m.put("entity", groups.json(id, viewer)); break;
            case "WORKS_COLLECTION": m.put("entity", works.json(id, viewer)); break;
            default: throw new Fail(1, "no such kind: " + kind);
        }
        return m;
    }

    /** A number from the path or a parameter, or a BaseJson error answer naming what it should be. */
    static long id(String text, int code, String what) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(code, "no such " + what);
        }
    }

    /** BaseQueryPageJson: page pageNo (from 1) of pageSize rows; a pageSize below 1 gives every row. */
    public static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        int size = pageSize < 1 ? Math.max(rows.size(), 1) : pageSize;
        int no = Math.max(pageNo, 1);
        Map<String, Object> m = ok();
        m.put("results", new ArrayList<>(rows.subList(Math.min((no - 1) * size, rows.size()), Math.min(no * size, rows.size()))));
        m.put("pageNo", no);
        m.put("pageSize", pageSize);
        m.put("totalCount", rows.size());
        m.put("totalPages", (rows.size() + size - 1) / size);
        return m;
    }

    private Handler route(Call call) {
        String[] parts = call.path.split("/", -1);
        Handler best = null;
        int bestScore = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] r = e.getKey().split(" ", 2);
            if (!r[0].equals(call.method)) continue;
            String[] segs = r[1].split("/", -1);
            boolean star = segs[segs.length - 1].equals("*");
            int n = star ? segs.length - 1 : segs.length;
            if (star ? parts.length <= n : parts.length != n) continue;
            List<String> args = new ArrayList<>();
            int score = star ? 0 : 1;
            for (int i = 0; i < n && score >= 0; i++) {
                if (segs[i].equals("{}")) args.add(parts[i]);
                else score = segs[i].equals(parts[i]) ? score + 2 : -1;
            }
            if (score > bestScore) {
                best = e.getValue();
                bestScore = score;
                call.args = args;
                call.rest = star ? String.join("/", Arrays.copyOfRange(parts, n, parts.length)) : null;
            }
        }
        return best;
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        Object answer;
        String json = null;
        try {
            Call call = new Call(this, ex);
            Handler h = route(call);
            if (h == null) throw new Status(404, "no such endpoint: " + call.method + " " + call.path);
            // One call at a time: the features call each other's stores.
            synchronized (this) {
                answer = h.handle(call);
                // Written under the lock too: an answer may hold a store's live lists.
                if (!(answer instanceof byte[])) json = Json.write(answer);
            }
        } catch (Fail f) {
            answer = error(f.code, f.getMessage());
        } catch (Status s) {
            status = s.status;
            answer = error(s.status, s.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        try {
            byte[] body;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
            } else {
                body = (json != null ? json : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** One request: its path, parameters (query, form or multipart fields), files and body. */
    public static class Call {
        public final String method;
        public final String path;
        /** The part of the path that a "*" route matched. */
        public String rest;
        /** The path segments that the "{}" segments of the route matched. */
        public List<String> args;
        public final Headers headers;
        public final Headers responseHeaders;
        public final byte[] body;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        private final StubServer server;

        Call(StubServer server, HttpExchange ex) throws Exception {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            responseHeaders = ex.getResponseHeaders();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(out);
            }
            body = out.toByteArray();
            addForm(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, this);
            }
        }

        private void addForm(String form) throws Exception {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                addParam(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        void addParam(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The parameter, or a BaseJson error answer naming it when it is missing or empty. */
        public String require(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new Fail(1, name + " is required");
            return v;
        }

        /** The caller's user id from the Authorization token; HTTP 401 without a valid one. */
        public long uid() {
            String token = headers.getFirst("Authorization");
            Long uid = token == null ? null : server.tokens.get(token);
            if (uid == null) throw new Status(401, "not logged in");
            return uid;
        }

        public int intParam(String name, int otherwise) {
            return param(name) == null ? otherwise : Integer.parseInt(param(name));
        }

        /** Every value of a repeated parameter (ids=1&ids=2), none when it is missing. */
        public List<String> list(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        /** The caller's user id when the call carries a token (401 for an unknown one), else null. */
        public Long viewer() {
            return headers.getFirst("Authorization") == null ? null : uid();
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}
