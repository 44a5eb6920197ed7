// Stand-in for the JPush SDK's alias/tag result callback (cn.jpush.android.api.TagAliasCallback),
// which is not on Maven Central. responseCode 0 means success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
