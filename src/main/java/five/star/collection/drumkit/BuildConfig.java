package five.star.collection.drumkit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "five.star.collection.drumkit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "universal";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
}
