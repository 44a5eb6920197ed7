package com.ln.mall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ln.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CBDMall";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  public static final String JPUSH_PARAM = "tinker_toggle";
  public static final String JPUSH_TINKER_ALIAS = "";
  public static final String PLATFORM = "all";
}
