package uni.UNI2715644;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "uni.UNI2715644";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 100;

  public static final String VERSION_NAME = "1.0.0";

  public static final String OAK = "YOUR_OAK_KEY";

  public static final String UTSVersion = "32373135363434";
}
