package com.garlatia.tvhome.filemanager.ui

import android.content.Intent
import app.background.tasks.ActionLambda2
import app.background.tasks.storagePermissions
import app.clean2.PermissionUtil
import com.garlatia.tvhome.R
import com.garlatia.tvhome.databinding.ActivityUpanTipBinding
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import com.tv.base.ui.BaseVBActivity
import registry.ActivityRegistry
import java.io.File

/**
 * Shown by the home screen when a USB drive is mounted (the "path" extra): "open" browses the
 * drive in [FileBrowserActivity], "cancel" closes the tip. Without storage access there is nothing
 * to browse, and the tip closes (ActionLambda2 kind 4).
 */
class UpanTipActivity : BaseVBActivity<ActivityUpanTipBinding>() {

    override fun createViewBinding() = ActivityUpanTipBinding.inflate(layoutInflater)

    override fun init() {
        val path = intent.getStringExtra("path").orEmpty()
        // The file manager's label of the volume when it knows it, else the folder's name.
        val device = ActivityRegistry.volumes.value.firstOrNull { it.path == path } ?: DeviceInfo(File(path).name, path)
        binding.tvMessage.text = getString(R.string.upan_tip_message, device.name)
        binding.openButton.setOnClickListener {
            startActivity(Intent(this, FileBrowserActivity::class.java).putExtra("device_info", device))
            finish()
        }
        binding.cancelButton.setOnClickListener { finish() }
        binding.openButton.requestFocus()
        ActionLambda2(4, this).invoke(PermissionUtil.tryPermissions(this, storagePermissions()))
    }
}
