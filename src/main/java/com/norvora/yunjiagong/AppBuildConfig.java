/*
 * Holds fixed build constants for a release, non-debug build: application id, version code 102 and
 * version name.
 */
package com.norvora.yunjiagong;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvora.yunjiagong";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "3.1.10";
}
