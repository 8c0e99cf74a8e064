package net.caldalor.maksapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.webaslan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "webaslanGoogleplayservices";
  public static final int VERSION_CODE = 522;
  public static final String VERSION_NAME = "4.22.108";
  // Field from product flavor: app
  public static final String FLAVOR_app = "webaslan";
  // Field from product flavor: environment
  public static final String FLAVOR_environment = "googleplayservices";
}
