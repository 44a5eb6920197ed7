/*
 * Application class that hands startup to the Tinker loader, passing the delegate application and
 * loader class names as strings.
 */
package com.yy.common.util;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {

    private final static String AppService= "com.yy.common.util.YYApplication";
    private final static String Loader= "com.tencent.tinker.loader.TinkerLoader";

    public BaseApplication() {
        super(7, AppService, Loader, false);
    }
}
