// Stand-in for the JPush Android SDK (cn.jpush.android.api), which the registry does not serve: no push service; alias and tag calls report success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
