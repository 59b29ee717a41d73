package com.tv.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A screen built on a view binding: onCreate shows the root of [createViewBinding] and then calls
 * [init]. The binding is made once, on its first read.
 */
abstract class BaseNoSkinVBActivity<VB : ViewBinding> : AppCompatActivity() {

    val binding: VB by lazy { createBinding(this) }

    abstract fun createViewBinding(): VB

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    companion object {
        @JvmStatic
        fun <VB : ViewBinding> createBinding(owner: BaseNoSkinVBActivity<VB>): VB = owner.createViewBinding()
    }
}
