/*
 * Shows a transparent-themed dialog with one tip text and two clickable texts. setData must be
 * called before the view is set up, because init reads the stored tip and callback. Each click
 * goes through ActionClickListener and the companion helpers to onOkClicked or onCancelClicked.
 * Those notify the callback and then dismiss. Every dismissal, including the one made at once for
 * a null or blank tip, runs onDismiss, which finishes the host activity.
 */
package com.tv.base.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.ItemTitleBinding
import app.util.StringUtils
import app.view.ViewFinder
import com.garlatia.tvhome.R

/**
 * 通用提示窗口
 * 1. 显示提示文本，提示为空时直接关闭
 * 2. 包含“确定”和“取消”操作
 * 3. 关闭窗口时结束所在 Activity
 */
class CommonActionDialogFragment : BaseDialogVBFragment<ItemTitleBinding>() {

    /**
     * Both stay null until setData. They are not kept in arguments, so a fragment recreated by the
     * system has neither and dismisses itself in init.
     */
    private var tip: String? = null
    private var callback: Callback? = null

    /**
     * Done in the constructor so the style is in place before the dialog is created.
     */
    init {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogThemeTransparent)
    }

    /**
     * Only onOk must be implemented; onCancel does nothing unless overridden.
     */
    abstract class Callback {
        abstract fun onOk()

        open fun onCancel() {}
    }

    // a Java default method of HasDefaultViewModelProviderFactory under lifecycle 2.5
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    fun setData(tip: String, callback: Callback) {
        this.tip = tip
        this.callback = callback
    }

    override fun init() {
        val tip = this.tip
        // A null, empty or blank tip dismisses right away, and through onDismiss this also
        // finishes the activity.
        if (tip == null || StringUtils.isBlank(tip)) {
            dismissAllowingStateLoss()
            return
        }

        binding.durationText.text = tip
        // Role 0 routes a click on subtitleText to the OK path; role 1 routes titleText to the
        // cancel path.
        binding.subtitleText.setOnClickListener(ActionClickListener(this, 0))
        binding.titleText.setOnClickListener(ActionClickListener(this, 1))
    }

    private fun onOkClicked() {
        callback?.onOk()
        // The callback runs before the dismiss, so it still sees the activity alive before
        // onDismiss finishes it.
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked() {
        callback?.onCancel()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        requireActivity().finish()
    }

    companion object {

        /**
         * role 为 0 时执行“确定”，否则执行“取消”
         */
        private class ActionClickListener internal constructor(
            private val recv: CommonActionDialogFragment,
            private val role: Int,
        ) :
            android.view.View.OnClickListener {


           /**
            * Any role other than 0 counts as cancel.
            */
           override fun onClick(view: View) {
               if (role == 0)
               {
                   handleOkClick(recv, view)
               }
               else{
                   handleCancelClick(recv, view)

               }
            }
        }

        @JvmStatic
        private fun handleOkClick(fragment: CommonActionDialogFragment, view: View) {
            fragment.onOkClicked()
        }

        @JvmStatic
        private fun handleCancelClick(fragment: CommonActionDialogFragment, view: View) {
            fragment.onCancelClicked()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ItemTitleBinding {
        // Each of the three views is looked up by ID. A missing one throws a NullPointerException
        // naming the resource, so the layout must hold all three and have a FrameLayout root for
        // the cast below.
        val rootView = inflater.inflate(R.layout.dialog_common_action, container, false)
          var viewId = R.id.tv_cancel
          val btnCancel = ViewFinder.findView(viewId, rootView) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: "
                      + rootView.resources.getResourceName(viewId)
          )
          viewId = R.id.tv_ok
          val btnOk = ViewFinder.findView(viewId, rootView) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: "
                      + rootView.resources.getResourceName(viewId)
          )
          viewId = R.id.tv_tip
          val tvTip = ViewFinder.findView(viewId, rootView) as TextView? ?: throw NullPointerException(
              "Missing required view with ID: "
                      + rootView.resources.getResourceName(viewId)
          )
          return ItemTitleBinding(rootView as FrameLayout, btnCancel, btnOk, tvTip)
    }
}
