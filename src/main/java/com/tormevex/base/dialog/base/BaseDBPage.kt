/*
 * Gives view-binding pages a ViewModelStore. After the base creation steps, the page obtains a
 * view model whose type is the subclass's first generic argument. On destroy, the store is cleared
 * before the base destroy steps dispatch ON_DESTROY.
 */
package com.tormevex.base.dialog.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.base.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseDBPage<VM : BaseViewModel, VB : ViewBinding> : BaseVBPage<VB>(),
    ViewModelStoreOwner {
    final override val viewModelStore = ViewModelStore()


    final override fun onCreate2() {
        super.onCreate2()
        initVMAndObserve()
    }


    final override fun onDestroy2() {
        viewModelStore.clear()
        super.onDestroy2()
    }

    /**
     * 初始化VM
     */
    private fun initVMAndObserve() {
        // Reads the first type argument of the direct superclass and falls back to BaseViewModel
        // when that argument is not a plain class.
        ViewModelProvider(this)[
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as? Class<VM>
                    ?: BaseViewModel::class.java
        ] as VM
    }
}
