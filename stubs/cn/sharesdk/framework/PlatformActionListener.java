// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), an outside share and
// third-party sign-in SDK that no registry serves: how a platform reports an action's outcome.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
