// Part of the back end's replacement (see StubServer): file uploads as FileUploadRequest makes them.
// POST /file/upload/<target> takes the JSON list of FileUploadDirectPolicyReqJson, checks each
// signature and answers a BaseQueryJson of upload policies (FileUploadDirectPolicyResJson) whose
// host is this server's /oss; POST /oss takes the multipart form with the policy, checks it and
// keeps the file in memory under its key; GET /oss/<key> gives it back.
package com.evretro.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Upload policies are signed with HMAC-SHA1 under a random secret made for each FileApi instance,
 * and files are kept only in a map in memory, so a policy issued by one instance fails on another
 * and nothing stored outlives the object.
 */
public class FileApi {

    /** The fields that FileUploadDirectPolicyReqJson.computeSignature signs. */
    private static final String[] SIGNED = {"fileSize", "mineType", "lat", "lng", "createTime", "lastModifiedTime", "childId"};

    private final StubServer server;
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();

    FileApi(StubServer server) {
        this.server = server;
        server.on("POST", "/file/upload/*", this::policies);
        server.on("POST", "/oss", this::store);
        server.on("GET", "/oss/*", c -> {
            byte[] data = stored.get(c.rest);
            if (data == null) throw new StubServer.Status(404, "no such file");
            return data;
        });
    }

    /** The bytes kept under an upload key, or null. */
    public byte[] file(String key) {
        return stored.get(key);
    }

    @SuppressWarnings("unchecked")
    private Object policies(StubServer.Call c) throws Exception {
        long uid = c.uid();
        List<Object> results = new ArrayList<>();
        for (Object o : (List<Object>) Json.parse(c.bodyText())) {
            Map<String, Object> req = (Map<String, Object>) o;
            Map<String, String> signed = new TreeMap<>();
            for (String k : SIGNED) {
                if (req.get(k) != null) signed.put(k, String.valueOf(req.get(k)));
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            if (!md5Hex(text.toString()).equals(req.get("signature"))) throw new StubServer.Fail(21, "bad signature");
            String key = c.rest + "/" + uid + "/" + UUID.randomUUID();
            String expire = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
            String policy = Base64.getEncoder().encodeToString(Json.write(Map.of("key", key, "expire", expire)).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("policy", policy);
            res.put("signature", sign(policy));
            res.put("accessId", "stub");
            res.put("key", key);
            res.put("expire", expire);
            res.put("host", "https://" + server.getHost() + "/oss");
            res.put("localFileId", req.get("localFileId"));
            results.add(res);
        }
        return StubServer.query(results);
    }

    @SuppressWarnings("unchecked")
    private Object store(StubServer.Call c) throws Exception {
        String policy = c.param("policy");
        byte[] file = c.files.get("file");
        if (policy == null || file == null || !sign(policy).equals(c.param("signature"))) throw new StubServer.Status(403, "bad policy");
        Map<String, Object> p = (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
        if (!p.get("key").equals(c.param("key")) || Long.parseLong((String) p.get("expire")) < System.currentTimeMillis() / 1000) {
            throw new StubServer.Status(403, "policy does not allow this key");
        }
        stored.put(c.param("key"), file);
        c.responseHeaders.set("ETag", "\"" + md5Hex(file) + "\"");
        c.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString());
        return new byte[0];
    }

    private String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5Hex(String text) throws Exception {
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Hex(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
