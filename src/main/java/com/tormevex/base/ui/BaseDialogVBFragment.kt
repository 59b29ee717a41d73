/*
 * Base for view-binding dialog fragments. onCreateView takes the binding from createBinding, runs
 * initViews and clears the binding when the view is destroyed. Unlike BaseDialogDBFragment, it
 * wires no view model, and onCreateView can still be overridden.
 */
package com.tormevex.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import fragment.BaseDialogFragment

abstract class BaseDialogVBFragment<VB : ViewBinding> : BaseDialogFragment() {
    var binding: VB? = null

    abstract fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initViews()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)

        // binding is already set here, so initViews can read it.
        initViews()

        //视图销毁时释放binding
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // From here on, binding stays null until onCreateView runs again.
                binding = null
            }
        })

        return binding!!.root
    }
}
