/*
 * A base for pages hosted inside a dialog. Each page owns a LifecycleRegistry and follows a host
 * lifecycle through lifecycleObserver, which the host adds to its own lifecycle. currentEvent
 * holds the last event the page dispatched. Each callback acts only from the states it lists, so
 * repeated or out-of-order host events are ignored. onCreate2 and onDestroy2 are the hooks that
 * subclasses extend, and destruction also removes the page from PageRegistry.
 */
package com.tormevex.base.dialog.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import registry.PageRegistry

abstract class BasePage : LifecycleOwner, KeyEventHandler {
    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Not assigned here. BaseVBPage sets it in createView, and the container uses it for focus and
     * view removal.
     */
    lateinit var pageView: View

    var pageData: Any? = null

    /**
     * The last event sent to lifecycleRegistry. It is null before creation, and that null is what
     * lets the host's onCreate run onCreate2.
     */
    var currentEvent: Event? = null

    val tag = javaClass.simpleName

    abstract fun createView(parent: View): View

    val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Overrides must call super, or the page never dispatches ON_CREATE and the onStart step stays
     * blocked.
     */
    open fun onCreate2() {
        currentEvent = Event.ON_CREATE
        lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
        Log.d(tag, "onCreate: ----------------------")
    }


    /**
     * Overrides must call super so that ON_DESTROY is dispatched and the page leaves PageRegistry.
     */
    open fun onDestroy2() {
        currentEvent = Event.ON_DESTROY
        lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
        PageRegistry.pages.remove(this)
        PageRegistry.tags.remove(this)
        Log.d(tag, "onDestroy: ----------------------")
    }

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            when (currentEvent) {
                null, Event.ON_DESTROY -> onCreate2()
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            when (currentEvent) {
                Event.ON_CREATE, Event.ON_STOP -> {
                    currentEvent = Event.ON_START
                    lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
                    Log.d(tag, "onStart: ----------------------")

                }
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            when (currentEvent) {
                Event.ON_START, Event.ON_PAUSE -> {
                    currentEvent = Event.ON_RESUME
                    lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
                    Log.d(tag, "onResume: ----------------------")
                }
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            when (currentEvent) {
                Event.ON_RESUME -> {
                    currentEvent = Event.ON_PAUSE
                    lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
                    Log.d(tag, "onPause: ----------------------")
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            when (currentEvent) {
                Event.ON_PAUSE -> {
                    currentEvent = Event.ON_STOP
                    lifecycleRegistry.handleLifecycleEvent(currentEvent!!)
                    Log.d(tag, "onStop: ----------------------")

                }
            }
        }

        // The observer is removed first; onDestroy2 runs if the page is created, started or stopped.
        override fun onDestroy(owner: LifecycleOwner) {
            // 页面销毁需要将注册的观察者删掉
            owner.lifecycle.removeObserver(this)
            when (currentEvent) {
                // The host lifecycle dispatches pause and stop before destroy, so a page that was
                // resumed normally arrives here as ON_STOP.
                Event.ON_CREATE, Event.ON_START, Event.ON_STOP -> onDestroy2()
            }
        }
    }

    final override fun getLifecycle(): Lifecycle = lifecycleRegistry

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Always reports the key as unhandled, and because the method is final, no page can
        // consume keys through it.
        return false
    }
}
