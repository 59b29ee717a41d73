/*
 * Declares named int constants with only public static final fields and no methods. Each field is
 * a compile-time constant, so Java copies its value into every class that references it and allows
 * it as a switch case label. Changing a value here therefore reaches those users only when they
 * are recompiled.
 */
package com.tv.base;

/**
 * Fields are listed in name order and their values rise strictly down the list, with gaps between
 * many neighbours, so no two names share a value.
 */
public final class R$id {
  public static final int autodispose_view_tag = 0x7f0b0068;

  public static final int bg_card_view = 0x7f0b0078;

  public static final int bottom = 0x7f0b007c;

  public static final int btn_fail = 0x7f0b00a2;

  public static final int edit_search = 0x7f0b0123;

  public static final int frame_container = 0x7f0b0181;

  public static final int frame_light = 0x7f0b0184;

  public static final int icPlay = 0x7f0b01de;

  public static final int im_clear = 0x7f0b01e4;

  public static final int im_del = 0x7f0b01e5;

  public static final int imgSpecial = 0x7f0b01e9;

  public static final int item_layout_animator_id = 0x7f0b01f9;

  public static final int ivErrorBg = 0x7f0b0200;

  public static final int ivErrorIcon = 0x7f0b0201;

  public static final int iv_bg = 0x7f0b020e;

  public static final int iv_light = 0x7f0b0213;

  public static final int layout_episode = 0x7f0b0225;

  public static final int layout_icon = 0x7f0b0226;

  public static final int layout_title = 0x7f0b022c;

  public static final int layout_vod_six = 0x7f0b022d;

  public static final int left = 0x7f0b024e;

  public static final int linear_fail = 0x7f0b0257;

  public static final int linear_loading = 0x7f0b0258;

  public static final int linear_title = 0x7f0b025b;

  public static final int linear_vod_icon = 0x7f0b025c;

  public static final int llEpisode = 0x7f0b0260;

  /**
   * Names mix camelCase and underscores, as llError beside ll_search_del and tvErrorTip beside
   * tv_tip, so references must match the exact spelling.
   */
  public static final int llError = 0x7f0b0261;

  public static final int llLoading = 0x7f0b0262;

  public static final int ll_search_del = 0x7f0b026b;

  public static final int lvLoading = 0x7f0b0270;

  public static final int posterIndexView = 0x7f0b02b6;

  public static final int remoteText = 0x7f0b02c1;

  public static final int remoteTip = 0x7f0b02c2;

  public static final int remoteTipProgress = 0x7f0b02c3;

  public static final int right = 0x7f0b02c5;

  public static final int search_clear = 0x7f0b02db;

  /**
   * search_num_4 through search_num_x take thirteen consecutive values with no gaps, as
   * tv_search_0 through tv_search_y later take ten.
   */
  public static final int search_num_4 = 0x7f0b02e0;

  public static final int search_num_a = 0x7f0b02e1;

  public static final int search_num_b = 0x7f0b02e2;

  public static final int search_num_c = 0x7f0b02e3;

  public static final int search_num_d = 0x7f0b02e4;

  public static final int search_num_e = 0x7f0b02e5;

  public static final int search_num_f = 0x7f0b02e6;

  public static final int search_num_g = 0x7f0b02e7;

  public static final int search_num_l = 0x7f0b02e8;

  public static final int search_num_r = 0x7f0b02e9;

  public static final int search_num_root = 0x7f0b02ea;

  public static final int search_num_view = 0x7f0b02eb;

  public static final int search_num_x = 0x7f0b02ec;

  public static final int top = 0x7f0b034a;

  public static final int tvErrorAction1 = 0x7f0b035b;

  public static final int tvErrorAction2 = 0x7f0b035c;

  public static final int tvErrorTip = 0x7f0b035d;

  public static final int tvLoadingTip = 0x7f0b036a;

  public static final int tvScore = 0x7f0b037d;

  public static final int tvVoiceSearch = 0x7f0b038b;

  public static final int tv_cancel = 0x7f0b0394;

  public static final int tv_clear = 0x7f0b0396;

  public static final int tv_del = 0x7f0b039b;

  public static final int tv_episode = 0x7f0b039f;

  public static final int tv_ok = 0x7f0b03a6;

  public static final int tv_search_0 = 0x7f0b03ae;

  public static final int tv_search_5 = 0x7f0b03af;

  public static final int tv_search_6 = 0x7f0b03b0;

  public static final int tv_search_7 = 0x7f0b03b1;

  public static final int tv_search_8 = 0x7f0b03b2;

  public static final int tv_search_9 = 0x7f0b03b3;

  public static final int tv_search_m = 0x7f0b03b4;

  public static final int tv_search_o = 0x7f0b03b5;

  public static final int tv_search_s = 0x7f0b03b6;

  public static final int tv_search_y = 0x7f0b03b7;

  public static final int tv_subtitle = 0x7f0b03ba;

  public static final int tv_tip = 0x7f0b03bf;

  public static final int tv_title = 0x7f0b03c1;

  public static final int view_loading = 0x7f0b03f6;
}
