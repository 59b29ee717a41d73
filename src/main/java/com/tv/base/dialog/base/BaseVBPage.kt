/*
 * Acts as a page's own LifecycleOwner, logging under the class's simple name. onCreate, onStart
 * and onDestroy each record their event, dispatch it through one LifecycleRegistry and log it.
 * onDestroy also drops the page from PageRegistry's pages and tags. Subclasses supply
 * inflateBinding to build their binding from a container.
 */
package com.tv.base.dialog.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import binding.ViewBinding

import registry.PageRegistry

abstract class BaseVBPage<VB : ViewBinding> : LifecycleOwner {
    @JvmField val tag: String

    //生命周期
    @JvmField var lifecycleEvent: Lifecycle.Event? = null
    /**
     * The lifecycle getter returns this registry, so observers see exactly the events the
     * callbacks push.
     */
    @JvmField val lifecycleRegistry = LifecycleRegistry(this)
    val lifecycleObserver = PageLifecycleObserver(this)

    private val handler: Handler = Handler(Looper.getMainLooper())

    //view操作
    private lateinit var binding: ViewBinding
    var view: View? = null
    fun getBinding(): ViewBinding {
        return binding
    }

    init {
        // An anonymous subclass has an empty simple name, so its log lines carry an empty tag.
        tag = javaClass.simpleName
    }

    open fun onCreate() {
        lifecycleEvent = Lifecycle.Event.ON_CREATE
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        Log.d(tag, "onCreate: ----------------------")
    }

    open fun onDestroy() {
        lifecycleEvent = Lifecycle.Event.ON_DESTROY
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Observers reacting to ON_DESTROY run before these removals.
        PageRegistry.pages.remove(this)
        PageRegistry.tags.remove(this)
        Log.d(tag, "onDestroy: ----------------------")
    }

    open fun onStart() {
        lifecycleEvent = Lifecycle.Event.ON_START
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        Log.d(tag, "onStart: ----------------------")
    }

    final override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    abstract fun inflateBinding(container: FrameLayout): VB
}
