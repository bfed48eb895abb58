// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), an outside share and third-party sign-in
// SDK that no registry serves. No WeChat, QQ or Weibo client nor their servers exist here, so this
// plain stand-in signs no one in and shares nothing: showUser and share report to the listener that
// the platform could not be reached, rather than inventing a user.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    protected final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoEnabled = true;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** A value from this platform's entry in assets/ShareSDK.xml, or null. */
    public String getDevinfo(String key) {
        Map<String, String> info = ShareSDK.devInfo.get(getName());
        return info == null ? null : info.get(key);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoEnabled = !disabled;
    }

    public void showUser(String account) {
        // Always fails here: a listener that is set gets onError, never onComplete, while
        // ShareSDK's showUser signs the user in and returns their details.
        fail(ACTION_USER_INFOR, "sign-in");
    }

    public void share(ShareParams params) {
        // Shares nothing here: the listener only gets onError, while ShareSDK sends the params to
        // the platform and reports onComplete.
        fail(ACTION_SHARE, "share");
    }

    public void removeAccount() {
        db.clear();
    }

    private void fail(int action, String what) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(getName() + " " + what + " is not available on this device"));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
