package pe.com.fentenex.econocable;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pe.com.fentenex.econocable";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Prod";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.2";
  public static final String BASE_URL = System.getProperty("econocable.base_url", "https://backend.example");
  public static final boolean PROD = Boolean.parseBoolean("true");
}
