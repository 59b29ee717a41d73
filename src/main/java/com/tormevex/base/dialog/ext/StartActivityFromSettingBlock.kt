package com.tormevex.base.dialog.ext

import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Intrinsics

/**
 * Wraps an Intent-receiver block as a one-argument function over Intent, and keeps a context and a
 * flag alongside it.
 */
class StartActivityFromSettingBlock(
    val block: Intent.() -> Unit,
    val thisStartActivityFromSetting: Context,
    val backShowDialog: Boolean
) : Function1<Intent, Unit> {

    override fun invoke(thisStartActivityByIntent: Intent) {
        // Runs the caller's block with the given intent as its receiver.
        block(thisStartActivityByIntent)
        Intrinsics.needClassReification()
        throw NullPointerException()
    }
}
