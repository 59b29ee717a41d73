package com.tv.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel

/**
 * A page built on a data binding and a view model. The binding lives from onCreateView to
 * onDestroyView and is bound to the view's lifecycle; [viewModel] (of the class that the subclass
 * names as its first type argument) is made with the view and kept by the fragment. Then [init]
 * runs, and the view model's loading events reach [showLoading], [dismissLoading],
 * [showFailDataInfo] and [showFailInfo].
 */
abstract class BaseDBFragment<VM : BaseViewModel?, DB : ViewDataBinding?> : Fragment() {

    private var _binding: DB? = null
    private var _viewModel: VM? = null

    @Suppress("UNCHECKED_CAST")
    val binding: DB
        get() = _binding ?: throw IllegalStateException("binding read outside the view's lifetime")

    val viewModel: VM
        get() = _viewModel ?: throw IllegalStateException("viewModel read before the view is made")

    fun viewModelIsInitialized(): Boolean = _viewModel != null

    /** Whether the view, and with it the binding, exists now. */
    fun isViewCreate(): Boolean = _binding != null

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): DB

    abstract fun init()

    open fun showLoading(tip: String) {}

    open fun dismissLoading() {}

    open fun showFailDataInfo(tip: String) {}

    open fun showFailInfo(tip: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = createViewBinding(inflater, container)
        _binding = binding
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = _viewModel
            ?: (ViewModelProvider(this)[viewModelClass(javaClass, BaseDBFragment::class.java)] as VM).also { _viewModel = it }
        model?.apply {
            showLoadingEvent.observe(viewLifecycleOwner) { showLoading(it) }
            dismissLoadingEvent.observe(viewLifecycleOwner) { dismissLoading() }
            failDataEvent.observe(viewLifecycleOwner) { showFailDataInfo(it) }
            failEvent.observe(viewLifecycleOwner) { showFailInfo(it) }
        }
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
