// Stand-in for the Umeng social share SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA),
// which is not on Maven Central. Only the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
