package com.tv.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A dialog built on a data binding, bound to the view's lifecycle and kept from onCreateView to
 * onDestroyView; [init] runs once the view is made. Subclasses set their style with setStyle in
 * their initializer.
 */
abstract class BaseDialogDBFragment<DB : ViewDataBinding> : BaseDialogFragment() {

    private var _binding: DB? = null

    val binding: DB
        get() = _binding ?: throw IllegalStateException("binding read outside the view's lifetime")

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): DB

    abstract fun init()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = createViewBinding(inflater, container)
        _binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * The view model of [fragment], scoped to the fragment: of the ViewModel class among its
         * type arguments, else a [BaseViewModel].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createLazyValue(fragment: BaseDialogDBFragment<*>): ViewModel {
            val arguments = (fragment.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments.orEmpty()
            val vmClass = arguments.firstOrNull { it is Class<*> && ViewModel::class.java.isAssignableFrom(it) } as Class<out ViewModel>?
            return ViewModelProvider(fragment)[vmClass ?: BaseViewModel::class.java]
        }
    }
}
