package com.garlatia.tvhome.utils

import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.view.animation.CycleInterpolator
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** The job of a long-lived scope: one failed child does not cancel the others. */
fun createJob(): CompletableJob = SupervisorJob()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shakes the view sideways: focus can't move further left or right. */
fun View.shakeX() = shake(View.TRANSLATION_X)

/** Shakes the view up and down: focus can't move further up or down. */
fun View.shakeY() = shake(View.TRANSLATION_Y)

private fun View.shake(property: Property<View, Float>) {
    ObjectAnimator.ofFloat(this, property, 0f, 8f).apply {
        duration = 300
        interpolator = CycleInterpolator(2f)
        start()
    }
}
