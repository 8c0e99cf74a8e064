package dormedor.com.amr_adapter_inmobi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "dormedor.com.amr_adapter_inmobi";
  public static final String BUILD_TYPE = "release";
  public static final String ADAPTER_FULL_VERSION = "10.7.7.a47";
  public static final String VERSION_NAME = ".a47";
  public static final String MIN_SDK_VERSION = "2.9.9";
}
