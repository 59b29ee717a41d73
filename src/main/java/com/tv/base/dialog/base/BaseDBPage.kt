/*
 * Adds a per-page ViewModelStore to the binding page. On creation it picks the view-model class
 * from the subclass's first type argument and passes it to IncludedLayouts for this page. On
 * destruction it clears the store before running the base teardown.
 */
package com.tv.base.dialog.base

import viewmodel.IncludedLayouts

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import java.lang.reflect.ParameterizedType

import binding.ViewBinding

import filelist.FileListViewModel

abstract class BaseDBPage<VM : FileListViewModel, VB : ViewBinding> : BaseVBPage<VB>(),
    ViewModelStoreOwner {

    final override val viewModelStore: ViewModelStore = ViewModelStore()

    @Suppress("UNCHECKED_CAST")
    final override fun onCreate() {
        super.onCreate()
        // A subclass must extend this class directly with type arguments, or this
        // ParameterizedType cast throws; a non-Class argument falls back to FileListViewModel.
        val type = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0]
        val modelClass: Class<VM> =
            type as? Class<VM> ?: FileListViewModel::class.java as Class<VM>
        // Creates the page's view model in this page's store
        val viewModel = IncludedLayouts(this).get(modelClass) as VM
    }

    final override fun onDestroy() {
        // The store is cleared before ON_DESTROY reaches lifecycle observers and before the page
        // leaves PageRegistry.
        viewModelStore.clear()
        super.onDestroy()
    }
}
