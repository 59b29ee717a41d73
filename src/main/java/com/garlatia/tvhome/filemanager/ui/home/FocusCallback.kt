package com.garlatia.tvhome.filemanager.ui.home

import android.view.View
import app.ui.InflatedViewHolder

/** Told when a view of an [InflatedViewHolder] gains or loses focus (the other kinds of FocusChangeHandler). */
fun interface FocusCallback {
    fun invoke(holder: InflatedViewHolder, view: View, hasFocus: Boolean)
}
