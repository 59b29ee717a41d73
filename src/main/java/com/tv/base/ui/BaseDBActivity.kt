package com.tv.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel

/**
 * A screen built on a data binding and a view model. onCreate shows the root of
 * [createViewDataBinding], bound to this screen's lifecycle, creates [viewModel] (of the class
 * that the subclass names as its first type argument) and then calls [init].
 */
abstract class BaseDBActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    val binding: DB by lazy { createViewDataBinding() }

    lateinit var viewModel: VM
        private set

    abstract fun createViewDataBinding(): DB

    abstract fun init()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[viewModelClass(javaClass, BaseDBActivity::class.java)] as VM
        init()
    }
}
