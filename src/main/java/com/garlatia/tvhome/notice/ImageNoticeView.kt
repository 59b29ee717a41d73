/*
 * Shows a notice as one image loaded from the notice's content URL, and closes it when Back is
 * pressed. setData stores the NoticeInfo and callback, starts the image load with a placeholder
 * drawable and calls onShown right away. Later, the Back handler reads those stored fields to mark
 * the notice as hidden by the user and to call onDismiss. Back can arrive through the view's own
 * key listener or through dispatchGlobalKeyEvent, and both paths go to handleKeyEvent.
 */
package com.garlatia.tvhome.notice

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlatia.tvhome.R
import app.clean2.ImageLoader
import floating.NoticeCallback

class ImageNoticeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseNoticeView(context, set, defStyle) {

    private var noticeCallback: NoticeCallback? = null
    private var noticeInfo: NoticeInfo? = null

    private val dialogLayout: FrameLayout
    private val imageView: ImageView
    private val actionView: LinearLayout

    init {
        //构造视图
        val view = LayoutInflater.from(context).inflate(R.layout.layout_image_notice, this, true)
        dialogLayout = view.findViewById<FrameLayout>(R.id.fl_dialog_layout)!!
        imageView = view.findViewById<ImageView>(R.id.iv_notice_image)!!
        actionView = view.findViewById<LinearLayout>(R.id.ll_action_view)!!

        setOnKeyListener { _, _, event -> handleKeyEvent(event) }
    }

    private fun handleKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // This changes the stored NoticeInfo itself. hideByUser is not part of equals
                    // or hashCode, so the flagged info still equals copies that do not have the
                    // flag set.
                    noticeInfo?.apply { hideByUser = true }
                    noticeCallback?.onDismiss()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    override fun setData(data: Any, callback: NoticeCallback) {
        setData(data as NoticeInfo, callback)
    }

    override fun dispatchGlobalKeyEvent(event: KeyEvent): Boolean {
        handleKeyEvent(event)
        // The event is reported as consumed even for keys that handleKeyEvent ignores, including
        // the key-up of Back.
        return true
    }

    fun setData(data: NoticeInfo, callback: NoticeCallback) {
        this.noticeInfo = data
        this.noticeCallback = callback
        ImageLoader.loadUrlDefault(
            image=imageView,
            url=data.content,
            placeholderRes = R.drawable.bg_title_venue
        )
        callback.onShown()
    }

    override fun destroy() {
    }
}
