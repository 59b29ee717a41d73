/*
 * A subclass supplies createViewBinding and may override initView; the base keeps the binding in a
 * nullable field, so reading binding throws IllegalStateException whenever no view exists, before
 * onCreateView or after onDestroyView.
 */
package com.tv.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A page built on a view binding, which lives from onCreateView to onDestroyView; [initView] runs
 * once the view is made.
 */
abstract class BaseVBFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding read outside the view's lifetime")

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createViewBinding(inflater, container).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old view hierarchy be freed while the fragment itself
        // stays alive, as it does on the back stack.
        _binding = null
    }
}
