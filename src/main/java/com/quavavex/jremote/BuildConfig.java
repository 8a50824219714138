package com.quavavex.jremote;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.quavavex.jremote2";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "minApi21";

  public static final int VERSION_CODE = 20040;

  public static final String VERSION_NAME = "2.0.7-api21";
}
