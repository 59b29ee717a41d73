package com.tv.libflow;

/**
 * Layout resource ids of this module, pinned in res/values/public.xml.
 */
public final class R$layout {
  public static final int layout_img_constra = 0x7f0e0309;
}
