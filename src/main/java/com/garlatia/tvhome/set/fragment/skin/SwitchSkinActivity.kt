package com.garlatia.tvhome.set.fragment.skin

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.background.tasks.ActionLambda2
import app.databinding.SwitchSkinBinding
import app.push.RemoteUploadListener
import app.skin.SkinStore
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDBActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import skin.DelayedAction
import skin.ReadyCheckLambda
import skin.SkinListAdapter
import skin.SkinViewModel

/**
 * The skin (wallpaper) screen: the skin sources ("default" and the album folders, ActionLambda2
 * kind 13), the album's photos (SkinListAdapter: preview or delete), and the pictures pushed from a
 * phone through the push server, whose progress and result it shows (RemoteUploadListener kind 2).
 */
class SwitchSkinActivity : BaseDBActivity<SkinViewModel, SwitchSkinBinding>() {

    /** The progress text, with one integer placeholder for the percentage. */
    val progressFormat: Lazy<Any?> = lazy { getString(R.string.str_push_progress) }

    /** Hides the push progress (DelayedAction kind 1). */
    val hideProgressRunnable = DelayedAction(1, this)

    private val pushListener by lazy { RemoteUploadListener(2, this) }

    override fun createViewDataBinding() = SwitchSkinBinding.inflate(layoutInflater)

    override fun init() {
        ActionLambda2(13, this).invoke(null)
        val albumAdapter = SkinListAdapter(viewModel, this, lifecycleScope)
        binding.albumGrid.adapter = albumAdapter
        lifecycleScope.launch { SkinStore.skinList.collect { albumAdapter.setData(it.orEmpty()) } }
        viewModel.getRepository().listeners.add(pushListener)
        viewModel.getRepository().listeners.add(viewModel.eventHandler)
        lifecycleScope.async(block = ReadyCheckLambda(viewModel))
    }

    /** A picture arrived (the album list takes it through SkinStore): the bar says so and hides after 3 s. */
    fun onSkinPushed() {
        val progress = binding.layoutPushProgress
        progress.progressBar.progress = 100
        progress.progressText.text = getString(R.string.str_push_success)
        progress.progressContainer.removeCallbacks(hideProgressRunnable)
        progress.progressContainer.postDelayed(hideProgressRunnable, 3000L)
        binding.pushHint.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        viewModel.getRepository().listeners.remove(pushListener)
        viewModel.getRepository().listeners.remove(viewModel.eventHandler)
        binding.layoutPushProgress.progressContainer.removeCallbacks(hideProgressRunnable)
        super.onDestroy()
    }
}
