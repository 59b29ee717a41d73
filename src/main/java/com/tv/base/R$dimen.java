package com.tv.base;

/**
 * Dimension resource ids of this module, pinned in res/values/public.xml.
 */
public final class R$dimen {
  public static final int d_206 = 0x7f070300;

  public static final int d_242 = 0x7f070301;
}
