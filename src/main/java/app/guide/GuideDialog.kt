package app.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cleanup.UiTask
import app.databinding.GuideDialogBinding
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogVBFragment

/** A guide dialog whose hint shows for 3 s after it opens (UiTask kind 28 hides it). */
class GuideDialog : BaseDialogVBFragment<GuideDialogBinding>() {
    init {
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GuideDialogBinding.inflate(inflater, container, false)

    override fun init() {
        binding.content.hintView.postDelayed(UiTask(28, this), 3000L)
    }
}
