/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.ln.mall;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ln.mall.permission.JPUSH_MESSAGE";
    }
}
