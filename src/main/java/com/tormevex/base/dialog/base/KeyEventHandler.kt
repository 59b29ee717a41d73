package com.tormevex.base.dialog.base

import android.view.KeyEvent

/** Receives the key events that are forwarded to a page; true consumes the key. */
interface KeyEventHandler {
    fun dispatchKeyEvent(event: KeyEvent): Boolean
}
