/*
 * Holds integer view ids; ImgConstraintLayout finds its light child through one of them.
 */
package com.tv.libflow;

public final class R$id {
    public static final int tv_lb_focus_animator = 2131428259;

    public static final int light = 2131427920;
}
