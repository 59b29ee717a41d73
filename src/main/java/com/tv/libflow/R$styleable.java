package com.tv.libflow;

/**
 * Attribute sets of this module's views. The attribute ids are pinned in res/values/public.xml;
 * each index names the position of an attribute in its set.
 */
public final class R$styleable {
  public static final int[] ImgConstraintLayout = {0x7f010c00};

  public static final int ImgConstraintLayout_ImgConstraintRadius = 0;
}
