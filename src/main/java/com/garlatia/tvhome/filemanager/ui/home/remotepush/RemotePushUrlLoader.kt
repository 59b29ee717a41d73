package com.garlatia.tvhome.filemanager.ui.home.remotepush

import com.garlatia.tvhome.R
import app.utils.ToastUtils as ContextExt
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the QR code for the remote push address, sized from the fragment's resources.
 */
class RemotePushUrlLoader(
    val fragment: RemotePushFragment,
    val address: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ContextExt.createQrCode(
            fragment.binding.root.resources.getDimensionPixelSize(R.dimen.remote_push_qr_size),
            "http://$address"
        )
    }
}
