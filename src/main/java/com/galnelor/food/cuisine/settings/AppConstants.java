/*
 * Holds fixed app values behind getters on one instance created in the static block. The private
 * constructor leaves that instance as the only object.
 */
package com.galnelor.food.cuisine.settings;

public final class AppConstants {

  public static final AppConstants instance;
  private static final int APP_ID = 1003;
  private static final String SOURCE_KEY = "from_titaho";
  private static final String SEPARATOR = "/";
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, which is one day.
   */
  private static final long ONE_DAY_MILLIS = 86400000L;
  public int getAppId() {
    return APP_ID;
  }
  public String getSourceTag() {
    return SOURCE_KEY;
  }
  public long getDayMillis() {
    return ONE_DAY_MILLIS;
  }
  public String getSeparator() {
    return SEPARATOR;
  }
  private AppConstants() {
  }
  
  static {
    AppConstants appConstants = new AppConstants();
    instance = appConstants;
  }
  
}
