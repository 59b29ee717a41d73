/*
 * Builds a page's view from a view binding. createView stores the binding, makes its root the
 * pageView and returns that root.
 */
package com.tormevex.base.dialog.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseVBPage<VB : ViewBinding> : BasePage() {

    lateinit var binding: VB

    abstract fun createBinding(parent: View): VB
    final override fun createView(parent: View): View {
        binding = createBinding(parent)
        pageView = binding.root
        return binding.root
    }
}
