package com.garlatia.tvhome;

/** The build's constants and the product switches that the code reads. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlatia.tvhome";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  /** Shows the user agreement before the home screen loads its data. */
  public static final boolean PRIVACY_ENABLE = true;
  /** Shows the network speed in the home status bar. */
  public static final boolean SHOW_NETWORK_SPEED = true;
  /** The launcher switches Wi-Fi on and offers Wi-Fi settings. */
  public static final boolean WIFI_ENABLE = true;
  /** Shows a home page's sub background when the server asks for one. */
  public static final boolean SHOW_SUB_BG = true;
  /** Waits four seconds before the boot-in app starts. */
  public static final boolean BOOT_IN_DELAY = false;
}
