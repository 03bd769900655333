package com.calvafen.mobile.consumer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.claires.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "claires";
  public static final int VERSION_CODE = 724;
  public static final String VERSION_NAME = "6.2.1";
  public static final String DEFAULT_BRAND = "";
  public static final String PREDICT_SPRING_API_KEY0 = "YOUR_PREDICT_SPRING_API_KEY_PART0";
  public static final String PREDICT_SPRING_API_KEY1 = "YOUR_PREDICT_SPRING_API_KEY_PART1";
  public static final String STAGETOKEN0 = "YOUR_STAGE_TOKEN_PART0";
  public static final String STAGETOKEN1 = "YOUR_STAGE_TOKEN_PART1";
  public static final String DEVICE_VERIFICATION_KEY0 = "YOUR_DEVICE_VERIFICATION_KEY_PART0";
  public static final String DEVICE_VERIFICATION_KEY1 = "YOUR_DEVICE_VERIFICATION_KEY_PART1";
  public static final String GOOGLE_API_KEY0 = "YOUR_GOOGLE_API_KEY_PART0";
  public static final String GOOGLE_API_KEY1 = "YOUR_GOOGLE_API_KEY_PART1";
  public static final String GOOGLE_PAY_PAYEEZY_MERCHANT_ID0 = "";
  public static final String GOOGLE_PAY_PAYEEZY_MERCHANT_ID1 = "";
  public static final String GOOGLE_PAY_PAYEEZY_MERCHANT_ID_PROD0 = "";
  public static final String GOOGLE_PAY_PAYEEZY_MERCHANT_ID_PROD1 = "";
  public static final String auth0Scheme = "";
  public static final String enableAppLinks = "false";
  public static final String schemeMobileConfig = "com.claires.mobile";
  public static final boolean shouldShowAppRater = true;
}
