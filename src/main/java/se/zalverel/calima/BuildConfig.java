package se.zalverel.calima;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.fresh.sky";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fresh";
  public static final int VERSION_CODE = 202047;
  public static final String VERSION_NAME = "2.3.2";
}
