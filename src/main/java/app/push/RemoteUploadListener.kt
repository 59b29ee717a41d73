/*
 * Adapts file-server transfer callbacks to one of several targets chosen by kind. With kind 0 the
 * target is a FileCacheLoader, and each event is relayed by launching one of the Notify lambdas on
 * its scope. Kinds 1 and 2 drive a progress panel on a RemotePushFragment or a SwitchSkinActivity.
 * onDownloadFinished also handles any other kind by putting the file at the front of the skin
 * list. target is cast separately in each branch, so kind and target type must match or the cast
 * throws ClassCastException.
 */
package app.push

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import wallpaper.DeviceItem as SkinItem
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFragment
import file.server.DownloadListener as FileTransferListener
import app.skin.SkinStore
import skin.SkinViewModel as SkinUploadReceiver
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

/**
 * Kind values compared in every callback; FindFreePortLambda creates its listener with 0.
 */
private const val kindLoader = 0

private const val kindPush = 1

private const val kindSkinPush = 2

/**
 * target is untyped and cast anew on each callback according to kind.
 */
class RemoteUploadListener(private val kind: Int, private val target: Any?) : FileTransferListener {

    override fun onStart() {
        when (kind) {
            kindLoader -> {
                val uploader = target as FileCacheLoader
                // A relay coroutine is launched only when at least one listener is registered.
                if (uploader.listeners.isNotEmpty()) {
                    uploader.scope.launch(
                        block = NotifyStartedLambda(uploader, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            kindPush -> {
                Log.i(null, "RemotePush onRemotePushStart", null)
                val fragment = target as RemotePushFragment
                // Cancels any hide that onError queued, so the panel does not disappear 3000 ms
                // into a new transfer.
                fragment.binding.layoutPushProgress.progressContainer.removeCallbacks(fragment.hideProgressRunnable)
                fragment.binding.layoutPushProgress.progressContainer.visibility = View.VISIBLE
                // progressFormat must be a format string with one integer placeholder; a transfer
                // starts by showing 0.
                fragment.binding.layoutPushProgress.progressText.text =
                    String.format(fragment.progressFormat.value as String, 0)
                // Restores the normal bar drawable, undoing the error drawable that onError may
                // have set.
                fragment.binding.layoutPushProgress.progressBar.progressDrawable =
                        ContextCompat.getDrawable(MainApplication.context,
                                R.drawable.progressbar_color)
            }

            kindSkinPush -> {
                Log.i(null, "RemotePush onRemotePushStart", null)
                val activity = target as SwitchSkinActivity
                activity.binding.layoutPushProgress.progressContainer.removeCallbacks(activity.hideProgressRunnable)

                activity.binding.layoutPushProgress.progressContainer.visibility = View.VISIBLE
                activity.binding.layoutPushProgress.progressText.text =
                    String.format(activity.progressFormat.value as String, 0)

                activity.binding.layoutPushProgress.progressBar.progressDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.progressbar_color)

                // The skin variant hides the push hint while a transfer runs; onError shows it
                // again.
                activity.binding.pushHint.visibility = View.GONE
            }
        }
    }

    override fun onProgress(progress: Int) {
        when (kind) {
            kindLoader -> {
                val uploader = target as FileCacheLoader
                if (uploader.listeners.isNotEmpty()) {
                    uploader.scope.launch(
                        block = NotifyProgressLambda(uploader, progress, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            kindPush -> {
                val fragment = target as RemotePushFragment
                // The view updates sit in a try so a failure is only printed rather than thrown
                // back to the server; the cast above is outside it and can still throw.
                try {
                    Log.i(null, "RemotePush onUploadingProgressUpdate-> $progress", null)

                    fragment.binding.layoutPushProgress.progressContainer.visibility = View.VISIBLE
                    // The value goes to the bar unchanged, and the same number fills the progress
                    // text.
                    fragment.binding.layoutPushProgress.progressBar.progress = progress
                    fragment.binding.layoutPushProgress.progressText.text =
                        String.format(fragment.progressFormat.value as String, progress)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            kindSkinPush -> {
                val activity = target as SwitchSkinActivity
                try {
                    Log.i(null, "RemotePush onUploadingProgressUpdate-> $progress", null)

                    activity.binding.layoutPushProgress.progressContainer.visibility = View.VISIBLE

                    activity.binding.layoutPushProgress.progressBar.progress = progress
                    activity.binding.layoutPushProgress.progressText.text =
                        String.format(activity.progressFormat.value as String, progress)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onDownloadingFile(file: File, success: Boolean) {
        when (kind) {
            kindLoader -> {
                val uploader = target as FileCacheLoader
                if (uploader.listeners.isNotEmpty()) {
                    uploader.scope.launch(
                        block = NotifyFileChangedLambda(uploader, file, success, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            // The push variants only log per-file events and leave the UI unchanged.
            kindPush -> {
                try {
                    Log.i(null, "RemotePush onDownloadingFile-> $file  $success", null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            kindSkinPush -> {
                try {
                    Log.i(null, "RemotePush onDownloadingFile-> $file  $success", null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDownloadFinished(file: File, success: Boolean) {
        when (kind) {
            kindLoader -> {
                val uploader = target as FileCacheLoader
                // Unlike the other loader events, this relay is launched even when no listener is
                // registered.
                uploader.scope.launch(
                    block = NotifyFileLambda(uploader, file, success, null) as suspend CoroutineScope.() -> Unit
                )
            }

            kindPush -> {
                val fragment = target as RemotePushFragment
                // Runs on IO after every finished file, successful or not: it resets
                // butler.visitor.skinUrl and forces a feed reload.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    butler.visitor.skinUrl = ""
                    BasicModel.instance.loadFeedInfo(force = true)
                }
                try {
                    Log.i(null, "RemotePush onUploadingFile-> $file  $success", null)
                    // The panel is hidden at once on success; after a failure it is left as it is.
                    if (success) {
                        fragment.binding.layoutPushProgress.progressContainer.removeCallbacks(fragment.hideProgressRunnable)
                        fragment.binding.layoutPushProgress.progressContainer.visibility = View.GONE
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            kindSkinPush ->
                try {
                    Log.i(null, "RemotePush onUploadingFile-> $file  $success", null)
                    if (success) {
                        // The cast is inside the try, so a target of the wrong type is only
                        // printed here.
                        val activity = target as SwitchSkinActivity
                        activity.onSkinPushed()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            else -> {
                // Other kinds: the file is wrapped as a SkinItem and placed first, followed by the
                // existing entries; for example [a, b] becomes [new, a, b], and an empty or null
                // list becomes [new].
                if (success) {
                    val taskModel = SkinItem(file)
                    target as SkinUploadReceiver
                    val list = ArrayList<SkinItem>()
                    list.add(taskModel)
                    val models = SkinStore.skinList.value
                    if (!models.isNullOrEmpty()) {
                        list.addAll(SkinStore.skinList.value!!)
                    }
                    // A new list replaces the value instead of changing the old one in place.
                    SkinStore.skinList.value = list
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            kindLoader -> {
                val uploader = target as FileCacheLoader
                // As with the other loader events, nothing is launched without a listener.
                if (uploader.listeners.isNotEmpty()) {
                    uploader.scope.launch(
                        block = NotifyErrorLambda(uploader, e, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            kindPush -> {
                val fragment = target as RemotePushFragment
                try {
                    Log.e(null, "RemotePush onError-> $e", null)
                    e.printStackTrace()

                    fragment.binding.layoutPushProgress.progressContainer.removeCallbacks(fragment.hideProgressRunnable)
                    // The error text stays for 3000 ms before hideProgressRunnable hides the
                    // panel; the earlier cancel keeps only one hide queued.
                    fragment.binding.layoutPushProgress.progressContainer.postDelayed(fragment.hideProgressRunnable, 3000L)

                    // The error drawable stays until the next onStart restores the normal one.
                    fragment.binding.layoutPushProgress.progressText.text = fragment.getString(R.string.str_push_error)
                    fragment.binding.layoutPushProgress.progressBar.progressDrawable =
                        ContextCompat.getDrawable(MainApplication.context,
                                R.drawable.progressbar_color_error)
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                }
            }

            kindSkinPush -> {
                val activity = target as SwitchSkinActivity
                try {
                    Log.e(null, "RemotePush onError-> $e", null)
                    e.printStackTrace()

                    activity.binding.layoutPushProgress.progressContainer.removeCallbacks(activity.hideProgressRunnable)
                    activity.binding.layoutPushProgress.progressContainer.postDelayed(activity.hideProgressRunnable, 3000L)

                    activity.binding.layoutPushProgress.progressText.text = activity.getString(R.string.str_push_error)
                    activity.binding.layoutPushProgress.progressBar.progressDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.progressbar_color_error)

                    // The hint hidden in onStart is shown again after an error.
                    activity.binding.pushHint.visibility = View.VISIBLE
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                }
            }
        }
    }
}
