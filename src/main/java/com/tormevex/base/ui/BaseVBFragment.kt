/*
 * Base for view-binding fragments. The final onCreateView takes the binding from createBinding and
 * registers an observer that nulls it when the view is destroyed. It then calls onViewBound so
 * subclasses can set up the view.
 */
package com.tormevex.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import fragment.BaseFragment

abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {

    var binding: VB? = null

    abstract fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)

        //视图销毁时释放binding
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })

        // Called once per created view, after binding is set.
        onViewBound()

        return binding!!.root
    }

    /**
     * Does nothing by default; override it to wire up views.
     */
    open fun onViewBound(){}

}
