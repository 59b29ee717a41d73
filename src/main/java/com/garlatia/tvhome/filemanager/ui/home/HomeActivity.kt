package com.garlatia.tvhome.filemanager.ui.home

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Presenter
import app.cleanup.UiTask
import app.fileinfo.FileTabAdapter
import app.home.dispatch.DeferredAction
import com.garlatia.tvhome.R
import com.garlatia.tvhome.databinding.FileManagerHomeBinding
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.tv.base.ui.BaseVBActivity

/**
 * The file manager's home: a row of tabs ([HomeViewModel.tabs]: local volumes, remote push) over
 * the page of the focused tab. Focusing a tab switches to it (DeferredAction type 2); the header's
 * loading mark goes once the first page is up (UiTask kind 14). The "inLocal" extra of the opening
 * intent tells the local page whether to take focus.
 */
class HomeActivity : BaseVBActivity<FileManagerHomeBinding>() {

    val viewModel: HomeViewModel by viewModels()

    override fun createViewBinding() = FileManagerHomeBinding.inflate(layoutInflater)

    override fun init() {
        val tabs = FileTabAdapter()
        tabs.setOnItemFocusChangeListener { _: View, _: Presenter.ViewHolder?, _: Any?, hasFocus: Boolean, position: Int ->
            if (hasFocus) binding.tabGrid.post(DeferredAction(position, 2, this))
        }
        binding.tabGrid.adapter = tabs
        tabs.setData(viewModel.tabs.value.map { FileTabInfo(getString(it.titleRes), "") })
        switchTab(0)
        binding.tabContent.post(UiTask(14, this))
    }

    /** Shows the page of tab [position]; a page made before is shown again rather than made anew. */
    fun switchTab(position: Int) {
        val tab = viewModel.tabs.value.getOrNull(position) ?: return
        val tag = "tab$position"
        val manager = supportFragmentManager
        if (manager.findFragmentById(R.id.tabContent)?.tag == tag) return
        val page = manager.findFragmentByTag(tag) ?: tab.fragmentClass.java.getDeclaredConstructor().newInstance() as Fragment
        manager.beginTransaction().replace(R.id.tabContent, page, tag).commitAllowingStateLoss()
    }
}
