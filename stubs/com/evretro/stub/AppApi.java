// Part of the back end's replacement (see StubServer): the app's update check and download. A test
// publishes a release (publish); GET /app/update/check answers the newest release of the package as
// an AppVersionInfoJson (versionCode 0 while none is published), and its downloadUrl serves the apk.
package com.evretro.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppApi {

    private final StubServer server;
    private final Map<String, Object> latest = new LinkedHashMap<>();
    private byte[] apk;

    AppApi(StubServer server) {
        this.server = server;
        latest.put("versionCode", 0);
        server.on("GET", "/app/update/check", c -> {
            c.require("packageName");
            return new LinkedHashMap<>(latest);
        });
        server.on("GET", "/app/download/*", c -> {
            if (apk == null || !c.rest.equals(latest.get("versionCode") + ".apk")) throw new StubServer.Status(404, "no such release");
            return apk;
        });
    }

    /** Publishes a release of the app: the update check offers it and its apk is downloadable. */
    public synchronized void publish(int versionCode, String versionName, byte[] apk, String... descs) {
        this.apk = apk;
        latest.put("versionCode", versionCode);
        latest.put("versionName", versionName);
        latest.put("descs", new ArrayList<>(Arrays.asList(descs)));
        latest.put("downloadUrl", "https://" + server.getHost() + "/app/download/" + versionCode + ".apk");
    }
}
