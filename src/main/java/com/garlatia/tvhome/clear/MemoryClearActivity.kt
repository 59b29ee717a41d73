package com.garlatia.tvhome.clear

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.clean.CleanerUtils
import app.clean.DownloadSession
import com.garlatia.tvhome.databinding.ActivityMemoryClearBinding
import com.tv.base.ui.BaseVBActivity

/**
 * The memory-boost screen: opening it starts one cleanup pass ([CleanerUtils.start]); the freed
 * memory is then shown and the screen closes itself two seconds later.
 */
class MemoryClearActivity : BaseVBActivity<ActivityMemoryClearBinding>(), DownloadSession {

    override fun createViewBinding() = ActivityMemoryClearBinding.inflate(layoutInflater)

    override fun init() {
        CleanerUtils.start(this, lifecycleScope, false, this)
    }

    override fun onFinished(freed: Long) = showResult(CleanerUtils.describeFreed(freed, this))

    override fun onError(e: Throwable) = showResult(e.message ?: e.toString())

    private fun showResult(text: String) {
        binding.progressBar.visibility = View.GONE
        binding.tvResult.text = text
        // the same close as UiTask(2): skipped when the screen has already gone
        binding.root.postDelayed({ if (!isFinishing && !isDestroyed) finish() }, 2000L)
    }
}
