/*
 * Callback that targets FileBrowserActivity and passes a path under an extra key chosen by the
 * caller.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity

class JumpToSysUpanBrowser(private val context: Context, private val key: String, private val path: String) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, FileBrowserActivity::class.java)
        // The key comes from the constructor, not from a fixed constant here.
        intent.putExtra(key, path)
    }
}
