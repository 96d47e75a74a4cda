/*
 * Keeps the key names and get/put helpers for one private SharedPreferences file named
 * fooduk_prefs, through a single instance built in the static block. Callers take a key from a
 * getter and pass it, with a Context, to the matching get or put method.
 */
package com.galnelor.food.cuisine.settings;

import android.content.Context;

public final class PrefsHelper {

  public static final PrefsHelper instance;
  private static final String PREFS_NAME = "fooduk_prefs";
  private static final String KEY_COUNT_ADS = "count_ads";
  private static final String KEY_COUNT_CHECK_RATE = "count_check_rate";
  private static final String KEY_SAVE_ADS = "save_ads";
  private static final String KEY_TIME_SHOW_FULL = "time_show_full";
  private static final String KEY_ABI_NGUON = "abi_nguon";
  private static final String KEY_COUNT_CLICK = "count_click";
  private static final String KEY_TIME_CLICK = "time_click";

  private PrefsHelper() {
  }
  
  static {
    PrefsHelper prefsHelper = new PrefsHelper();
    instance = prefsHelper;
  }

  public String getSourceKey() {
    return KEY_ABI_NGUON;
  }

  public String getAdCountKey() {
    return KEY_COUNT_ADS;
  }

  public String getKeyCountCheckRate() {
    return KEY_COUNT_CHECK_RATE;
  }

  public String getClickCountKey() {
    return KEY_COUNT_CLICK;
  }

  public String getKeySaveAds() {
    return KEY_SAVE_ADS;
  }

  public String getKeyTimeShowFull() {
    return KEY_TIME_SHOW_FULL;
  }

  public String getClickTimeKey() {
    return KEY_TIME_CLICK;
  }

  /**
   * A missing key reads as the default: an empty string here, 0 for ints and 0L for longs, so
   * callers cannot tell an unset key from a stored zero or empty value. SharedPreferences throws
   * ClassCastException when the key holds another type, so each key must be read with the type it
   * was written with.
   */
  public String getStringPref(Context mContext, String key) {
    return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
  }

  public int getIntPref(Context mContext, String key) {
    return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
  }

  public long getLongPref(Context mContext, String key) {
    return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
  }

  public void putString(Context mContext, String key, String value) {
    // apply makes the new value visible to later reads at once and writes it to disk in the
    // background, giving no result to check.
    mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
  }

  public void putIntPref(Context mContext, String key, int value) {
    mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
  }

  public void putLongPref(Context mContext, String key, long value) {
    mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
  }
}
