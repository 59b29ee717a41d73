package com.tv.base;

/**
 * Drawable resource ids of this module, pinned in res/values/public.xml.
 */
public final class R$drawable {
  public static final int ic_light = 0x7f080300;

  public static final int selector_home_play = 0x7f080301;
}
