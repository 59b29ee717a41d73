/*
 * Builds its screen in code: a FrameLayout with a generated id holds a FileListFragment whose
 * arguments copy the intent's extras. The activity stays in ActivityRegistry's listeners from
 * onCreate to onDestroy.
 */
package com.garlatia.tvhome.filemanager.ui.file

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.filelist.ui.FileListFragment
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import registry.ActivityRegistry
import registry.DeviceRemovalListener

/**
 * One folder of a storage volume as a file list (the "device_info", "tab_info" and "path" extras,
 * handed to its FileListFragment). It closes when its volume goes away.
 */
class FileListActivity : AppCompatActivity(), DeviceRemovalListener {

    private var deviceInfo: DeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        deviceInfo = intent.getSerializableExtra("device_info") as? DeviceInfo
        ActivityRegistry.listeners.add(this)
        val fragment = FileListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("deviceInfo", this@FileListActivity.deviceInfo)
                putSerializable("tabInfo", intent.getSerializableExtra("tab_info"))
                putInt("marginTop", 0)
                putString("path", intent.getStringExtra("path"))
            }
        }
        // replace runs on every onCreate, so after recreation a new fragment takes the place of
        // the one the manager restored.
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityRegistry.listeners.remove(this)
    }

    override fun onDeviceRemoved(type: Int, deviceInfo: String) {
        // With no device_info extra the stored path is null and never equals a removed volume's
        // path, so the screen then stays open.
        if (deviceInfo == this.deviceInfo?.path) finish()
    }
}
