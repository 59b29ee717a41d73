package com.tv.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A dialog built on a view binding, which lives from onCreateView to onDestroyView; [init] runs
 * once the view is made. Subclasses set their style with setStyle in their initializer.
 */
abstract class BaseDialogVBFragment<VB : ViewBinding> : BaseDialogFragment() {

    private var _binding: VB? = null

    @get:JvmName("binding")
    val binding: VB
        get() = getBinding()

    fun getBinding(): VB =
        _binding ?: throw IllegalStateException("binding read outside the view's lifetime")

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun init()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createViewBinding(inflater, container).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
