/*
 * Abstract FrameLayout base for notice views that takes focus as soon as it is built and leaves
 * each subclass to supply setData, while the key handling and destroy defaults here can be
 * overridden.
 */
package com.garlatia.tvhome.notice

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import floating.NoticeCallback
import floating.NoticeView

abstract class BaseNoticeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, set, defStyle), NoticeView {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes every key-down that reaches this view, so the key is not passed
        // further up.
        return true
    }


    override fun dispatchGlobalKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun destroy() {

    }

    abstract override fun setData(data: Any, callback: NoticeCallback)
}
