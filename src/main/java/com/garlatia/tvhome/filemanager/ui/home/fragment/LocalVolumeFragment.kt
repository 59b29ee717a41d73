/*
 * Shows the registry's storage volumes as a four-column focusable grid. The adapter starts empty
 * and is filled from the shared view model's volume flow while the view is resumed. Each device
 * item scales on focus and opens the file browser when clicked. After each refresh, focus moves
 * into the grid unless the activity's intent says otherwise.
 */
package com.garlatia.tvhome.filemanager.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.resources.AppContextHolder
import com.garlatia.tvhome.databinding.FragmentLocalVolumeBinding
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.ui.home.HomeViewModel
import kotlinx.coroutines.flow.collectLatest
import app.focus.DimenUtils
import app.support2.BindingArrayAdapter
import app.support2.FloatFormatter

class LocalVolumeFragment : Fragment() {
    /**
     * Scoped to the activity, so the fragment shares the view model that refreshes volumes and
     * tracks the network.
     */
    val viewModel: HomeViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLocalVolumeBinding.inflate(inflater, container, false)
        // The list starts empty; the real items arrive from the volume flow below.
        val mutableListOf = mutableListOf<Any>()


        val binder = BindingArrayAdapter(
            mutableListOf,
            BindingInflaterRef.INSTANCE,
            requireContext(),
            {
        // Runs for each bound item; a recycled view gets a new focus listener every time it is
        // bound.
        itemView: View, binding: ViewBinding, file: Any, i: Int ->
            itemView.onFocusChangeListener = FocusScaleListener(0)
            // Items that are not DeviceInfo keep the focus effect but get no click action.
            if (file is DeviceInfo) {
                // Open the file browser for the chosen volume.
                itemView.setOnClickListener {
                    startActivity(Intent().apply(IntentConfigurer(requireContext(), file, 0)))
                }
            }
        })





        binding.recyclerView.run {
            // With no item animator, the full redraw after each list swap does not animate.
            itemAnimator = null
            adapter=binder
            // Span count 4 must match the column count passed to addGridSpacing.
            layoutManager = GridLayoutManager(requireContext(), 4)
            // Both spacing values are converted by DimenUtils and truncated to Int.
            FloatFormatter.addGridSpacing(
                this,
                DimenUtils.toPixels(AppContextHolder.context(), 1, 47, 0.5f).toInt(),
                DimenUtils.toPixels(AppContextHolder.context(), 1, 70, 0.5f).toInt(),
                4)
        }


        // Logs the volume count seen when the view is created, which may be before the refresh
        // lands.
        Log.i(null, "LocalVolume:${viewModel.volumeList.value.size}", null)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // Collection stops when the view leaves the resumed state and restarts on
                    // return, so the latest list is re-delivered on each resume.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        viewModel.volumeList.collectLatest {
                            // The whole list is replaced with a copy, and with no diffing every
                            // row is redrawn.
                            binder.items = it.toMutableList()
                            binder.notifyDataSetChanged()
                            activity?.intent?.let {
                                // A missing extra defaults to true, so focus goes to the grid
                                // unless the intent sets inLocal to false.
                                if (it.getBooleanExtra("inLocal", true)) {
                                    binding.recyclerView.requestFocus()
                                }
                            }
                        }
                    }
                }
        return binding.root
    }
}
