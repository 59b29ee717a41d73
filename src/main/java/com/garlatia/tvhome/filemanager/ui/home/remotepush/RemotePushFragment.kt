/*
 * Drives the remote-push tab from three flows, collected while the view is at least STARTED.
 * Network state goes to RemotePushHandler.refresh, the upload server's records fill the file list,
 * and the view model's address becomes text and a QR bitmap drawn off the main thread. The push
 * listener joins UploadHttpServer's listeners for the life of the view. The binding is built once
 * per fragment and reused, so onCreateView sets its list's layout manager and adapter again each
 * time.
 */
package com.garlatia.tvhome.filemanager.ui.home.remotepush

import adapter.ItemViewHolder
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.push.RemoteUploadListener
import com.garlatia.tvhome.R
import com.garlatia.tvhome.databinding.FragmentRemotePushBinding
import com.garlatia.tvhome.filemanager.ui.home.HomeViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tab 1 of the file manager: while the network is up it runs the upload server and shows its
 * address as a QR code and as text; below it the push progress (RemoteUploadListener kind 1) and
 * the files received, which open on click (RemotePushEventHandler kind 0) and are deleted with the
 * menu key (kind 1).
 */
class RemotePushFragment : Fragment() {
    val viewModel: HomeViewModel by activityViewModels()
    val binding by lazy { FragmentRemotePushBinding.inflate(layoutInflater) }

    /** The progress text, with one integer placeholder for the percentage. */
    val progressFormat: Lazy<Any?> = lazy { getString(R.string.str_push_progress) }

    /**
     * Posted on the progress container to hide it later; onDestroyView removes any pending post so
     * it never runs after the view is torn down.
     */
    val hideProgressRunnable = Runnable { binding.layoutPushProgress.progressContainer.visibility = View.GONE }

    private val pushListener = RemoteUploadListener(1, this)
    private val files = FileAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.fileList.layoutManager = LinearLayoutManager(requireContext())
        binding.fileList.adapter = files
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UploadHttpServer.listeners.add(pushListener)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all three collectors when the view stops and starts them
            // again on the next start, so nothing is collected in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.networkConnected.collectLatest { RemotePushHandler.refresh(it) } }
                launch { UploadHttpServer.recordStateRef.collectLatest { files.submit(it.records) } }
                // collectLatest cancels a showAddress still building the QR code once a newer
                // address arrives, so only the latest address is drawn.
                viewModel.remotePushState.collectLatest { address -> showAddress(address as String?) }
            }
        }
    }

    private suspend fun showAddress(address: String?) {
        // A null address means no network: the QR image is cleared and the no-network text shown.
        if (address == null) {
            binding.qrCode.setImageDrawable(null)
            binding.address.setText(R.string.remote_push_no_network)
            return
        }
        binding.address.text = getString(R.string.remote_push_address, "http://$address")
        val loader = RemotePushUrlLoader(this, address)
        // The QR bitmap is built on the Default dispatcher; withContext returns to the main thread
        // before it is set on the view.
        val qr = withContext(Dispatchers.Default) { loader.invoke(this) }
        binding.qrCode.setImageBitmap(qr as Bitmap?)
    }

    override fun onDestroyView() {
        // Removing the listener here pairs with the add in onViewCreated, so a destroyed view gets
        // no more upload events.
        UploadHttpServer.listeners.remove(pushListener)
        binding.layoutPushProgress.progressContainer.removeCallbacks(hideProgressRunnable)
        super.onDestroyView()
    }

    /** The received files, bound by RemotePushCallback kind 0 and diffed by the view model's ItemDiffCallback(3). */
    private inner class FileAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        private var items: List<RemotePushFileRecord> = emptyList()
        private val binder by lazy {
            RemotePushCallback(0, getString(R.string.push_file_desc), SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
        }

        fun submit(records: List<RemotePushFileRecord>) {
            // old is captured before items is swapped so the diff compares the previous list with
            // the new one; the diff runs on the calling thread.
            val old = items
            items = records
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = records.size
                override fun areItemsTheSame(o: Int, n: Int) = viewModel.sharedHelper.areItemsTheSame(old[o], records[n])
                override fun areContentsTheSame(o: Int, n: Int) = viewModel.sharedHelper.areContentsTheSame(old[o], records[n])
            }).dispatchUpdatesTo(this)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val holder = ItemViewHolder(layoutInflater.inflate(R.layout.item_remote_push, parent, false))
            holder.itemView.setOnClickListener { RemotePushEventHandler(0, this@RemotePushFragment).invoke(holder, it) }
            // Only the menu key's release is consumed; every other key returns false so focus
            // movement and clicks still work.
            holder.itemView.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_UP) {
                    RemotePushEventHandler(1, this@RemotePushFragment).invoke(holder, v)
                    true
                } else {
                    false
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // binder.invoke takes only the holder, so the record must be on it first.
            holder.model = items[position]
            binder.invoke(holder)
        }
    }
}
