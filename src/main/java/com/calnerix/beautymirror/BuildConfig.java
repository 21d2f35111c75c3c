package com.calnerix.beautymirror;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "mirrorapp.lightmirror.beautymirror.makeupmirror";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "version_release";
  public static final int VERSION_CODE = 10125;
  public static final String VERSION_NAME = "1.02.39.0415";
}
