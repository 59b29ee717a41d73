package com.garlatia.tvhome.filemanager.ui.file

import android.view.View
import androidx.leanback.widget.Presenter
import app.cleanup.UiTask
import app.dispatch.ActionHandler
import app.fileinfo.FileTabAdapter
import app.fileinfo.FileTabPagerAdapter
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import app.databinding.DeviceNameBinding
import deviceactivity.DeviceActivity

/**
 * The file browser of one storage volume (the "device_info" extra, its name shown): a row of tabs, one for all
 * files and one for each kind of file, over a pager with a file list per tab. Focusing a tab
 * turns the pager to it; the screen closes when its volume goes away or when it has none.
 */
class FileBrowserActivity : DeviceActivity<DeviceNameBinding>() {

    override fun createViewBinding() = DeviceNameBinding(layoutInflater.inflate(R.layout.activity_file_browser, null))

    override fun init() {
        val deviceInfo = intent.getSerializableExtra("device_info") as? DeviceInfo
        if (deviceInfo == null) {
            finish()
            return
        }
        binding.deviceInfo = deviceInfo
        binding.invalidateAll() // a plain field: the name is written on the next pass
        val tabs = FileTabAdapter()
        tabs.setOnItemFocusChangeListener { _: View, _: Presenter.ViewHolder?, _: Any?, hasFocus: Boolean, position: Int ->
            if (hasFocus) binding.pager.currentItem = position
        }
        binding.gridView.adapter = tabs
        tabs.setData(TAB_LABELS.map { (classify, label) -> FileTabInfo(getString(label), classify) })
        binding.gridView.setOverstepBorderListener(ActionHandler(1, this))
        binding.pager.adapter = FileTabPagerAdapter(this, this)
        binding.gridView.post(UiTask(7, this))
    }

    override fun showDeviceInfo(info: String) {
        if (info == binding.deviceInfo?.path) finish()
    }

    private companion object {
        /** The kind each tab lists (a key of FileCategories) and the tab's label. */
        val TAB_LABELS = listOf(
            "none" to R.string.file_tab_all,
            "video" to R.string.file_tab_video,
            "picture" to R.string.file_tab_picture,
            "music" to R.string.file_tab_music,
            "apk" to R.string.file_tab_apk,
            "docx" to R.string.file_tab_docx,
            "xlsx" to R.string.file_tab_xlsx,
            "ppt" to R.string.file_tab_ppt,
            "pdf" to R.string.file_tab_pdf,
            "txt" to R.string.file_tab_txt
        )
    }
}
