/*
 * Wraps the item layout's binding inflate call as a three-argument function object that adapters
 * can call. A single shared INSTANCE serves every adapter.
 */
package com.garlatia.tvhome.filemanager.ui.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garlatia.tvhome.databinding.ItemMainLayoutBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to [ItemMainLayoutBinding.inflate] handed to list adapters.
 */
class BindingInflaterRef : FunctionReferenceImpl(
    3,
    ItemMainLayoutBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/garlatia/tvhome/databinding/ItemMainLayoutBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> Any? {
    /**
     * Passes the inflater, optional parent and attach flag straight through, narrowing the return
     * type to the concrete binding.
     */
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ItemMainLayoutBinding =
        ItemMainLayoutBinding.inflate(p1, p2, p3)


    companion object {
        val INSTANCE = BindingInflaterRef()
    }
}
