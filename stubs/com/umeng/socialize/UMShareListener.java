// Stand-in for the Umeng social share SDK's result callback (com.umeng.socialize.UMShareListener),
// which is not on Maven Central.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
