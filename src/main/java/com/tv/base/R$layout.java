package com.tv.base;

/**
 * Layout resource ids of this module. Each value is pinned in res/values/public.xml, so it matches
 * the id of the built layout.
 */
public final class R$layout {
  public static final int item_search_vod = 0x7f0e0300;

  public static final int item_vod_six = 0x7f0e0301;

  public static final int layout_loading_fail = 0x7f0e0302;

  public static final int layout_remote_push_tip = 0x7f0e00b3;

  public static final int layout_shadow = 0x7f0e0304;

  public static final int layout_vod_item_icon = 0x7f0e0305;

  public static final int layout_vod_item_title = 0x7f0e0306;

  public static final int layout_vod_item_ver_episode = 0x7f0e0307;

  public static final int view_search = 0x7f0e0308;
}
