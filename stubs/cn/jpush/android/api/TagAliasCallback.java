// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api), an outside push SDK that no registry
// serves: the callback that JPushInterface.setAlias answers with a result code, the alias and the tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
