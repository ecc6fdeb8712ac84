package com.prividor.metalwarrior;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prividor.metalwarrior.cn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10600;
  public static final String VERSION_NAME = "1.6.0";
}
