package com.selvotra.saijar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvotra.saijar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YingYongHui";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2";
}
