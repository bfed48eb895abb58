// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), an outside share and third-party sign-in
// SDK that no registry serves: a platform's stored sign-in (token, user id, expiry), kept in memory.
// Nothing signs in here, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {

    String token;
    String userId;
    long expiresIn;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    void clear() {
        token = null;
        userId = null;
        expiresIn = 0;
    }
}
