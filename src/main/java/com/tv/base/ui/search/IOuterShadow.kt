package com.tv.base.ui.search

import android.graphics.drawable.Drawable

/** Gives the search grid's cells the shadow they show around the focused card. */
interface IOuterShadow {
    fun getShadowFocusDrawable(): Drawable?
}
