package com.garlatia.tvhome.filemanager.ui.home.remotepush

import adapter.ItemViewHolder
import android.view.View
import app.utils.ToastUtils
import com.garlatia.tvhome.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The second action on a received file (the menu key on its row): deletes the file from the TV
 * and its record, which frees its share of the push space.
 */
class RemotePushItemTask(
    private val holder: ItemViewHolder,
    private val fragment: RemotePushFragment,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val record = holder.model as? RemotePushFileRecord ?: return
        withContext(Dispatchers.IO) {
            File(record.path).delete()
        }
        UploadHttpServer.removeRecord(record.path, record.size)
        ToastUtils.showToast(view.context, fragment.getString(R.string.push_file_removed, record.name), 0)
    }
}
