/*
 * Base for dialog fragments built on data binding and a view model. onCreateView takes the binding
 * from the subclass and ties it to the view lifecycle. It then sends the view model's loading,
 * error and navigation events to showLoading, hideLoading, snackToast and navigate, and calls
 * initViews. The binding is cleared when the view is destroyed, and the dialog offers each key
 * event to GlobalKeyEvents.handler before normal dispatch.
 */
package com.tormevex.base.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fragment.BaseDialogFragment
import keyevent.GlobalKeyEvents
import viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseDialogDBFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDialogFragment() {
    /**
     * Non-null only from onCreateView until the view is destroyed.
     */
    var binding: DB? = null

    /**
     * Resolved on first use from the first type argument that the concrete class passes to this
     * class. That class must extend this one directly with type arguments, or the
     * ParameterizedType cast throws. A type argument that is not a plain Class falls back to
     * BaseViewModel.
     */
    private val viewModel: VM by lazy {
        //取子类泛型声明的VM类型，取不到Class时使用BaseViewModel
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[DEFAULT_INDEX]
        val vmClass: Class<out ViewModel> = (type as? Class<out ViewModel>) ?: BaseViewModel::class.java
        ViewModelProvider(this)[vmClass] as VM
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    abstract fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): DB

    abstract fun initViews()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observers below use viewLifecycleOwner, so they detach with each view instead of
        // piling up across recreations.
        binding = createBinding(inflater, container)

        //设置生命周期
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        //监听状态变化
        getViewModel().uiState().showLoadingEvent().observe(viewLifecycleOwner) {
            showLoading()
        }
        getViewModel().uiState().hideLoadingEvent().observe(viewLifecycleOwner) {
            hideLoading()
        }
        getViewModel().uiState().errorEvent().observe(viewLifecycleOwner) {
            snackToast(it.errorMsg)
        }
        getViewModel().uiState().navigationEvent().observe(viewLifecycleOwner) {
            navigate(it)
        }

        // Runs after the binding and observers are ready, so subclass setup can use both.
        initViews()

        //视图销毁时释放binding
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // After this, binding!! throws until the next onCreateView.
                binding = null
            }
        })

        return binding!!.root
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Final, so every subclass gets the key-forwarding dialog below.
        return FragmentDialog()
    }

    /**
     * Reads requireContext, so it must be built while the fragment is attached.
     */
    inner class FragmentDialog : Dialog(requireContext(), theme) {
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            // A true result consumes the key; a null handler or a false result falls through to
            // normal dispatch.
            if (GlobalKeyEvents.handler?.dispatchKeyEvent(event) == true) {
                return true
            }
            return super.dispatchKeyEvent(event)
        }
    }

    /**
     * The first call runs the reflective lookup above, and it needs the fragment attached.
     */
    fun getViewModel(): VM {
        return viewModel
    }
}
