/*
 * A dialog that shows one registered page inside a full-size FrameLayout. onCreate registers the
 * shared PageEventReceiver, joins its listeners and broadcasts this container's own show event.
 * When the root ContainerPage is ready, onRootPageCreated reads a page id and data from it, builds
 * that page from pageRegistry, adds its view and hooks its lifecycle to the dialog's. Any later
 * show event from another configured page dismisses the dialog.
 */
package com.tormevex.base.dialog

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.tormevex.base.dialog.base.BasePage
import unnamed.PageConfig
import java.util.LinkedList

class PageContainerDialog protected constructor() :
    BaseDialog(null), PageEventReceiver.Listener {
    companion object{
        /**
         * Maps a page id to its page class. Ids must be registered before the root page is
         * created, because onRootPageCreated looks the id up with !!.
         */
        @JvmField
        val pageRegistry = java.util.HashMap<String, Class<out BasePage>>()
    }

    /**
     * Called for each broadcast that PageEventReceiver forwards after onCreate adds this dialog to
     * its listeners. Only show events are acted on.
     */
    override fun onPageEvent(pageName: String, pageEvent: String) {
        Log.i("onPageEvent", "$pageName -- $pageEvent")
        // Dismisses when another known page announces itself, except this container's own
        // "page_container" broadcast and names that "other_key" contains.
        if ("page_event_show" == pageEvent && "page_container" != pageName && PageConfig.pageNames.contains(
                pageName
            ) && !"other_key".contains(pageName)
        ) {
            dismiss()
        }
    }

    class ContainerPage : BasePage() {
        /**
         * Assigned in createView. Reading it before the view exists throws, because it is
         * lateinit.
         */
        lateinit var containerView: ViewGroup

        override fun createView(parent: View): View {
            containerView = FrameLayout(parent.context)
            containerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            return containerView
        }
    }

    override fun onRootPageCreated() {
        val container = rootPage as ContainerPage
        val pageQueue = LinkedList<BasePage>()
        val copyMap = java.util.HashMap<String, Class<out BasePage>>()
        for (entry in pageRegistry.entries) {
            copyMap[entry.key] = entry.value
        }
        // The container's pageData must be an array that holds the page id string first and that
        // page's data second. For example, arrayOf(id, bundle) builds the page registered as id
        // and gives it bundle as pageData.
        val rootPageIdType = container.pageData as Array<Any>
        val rootPageId = rootPageIdType[0] as String
        val pageData = rootPageIdType[1]
        Log.d(logTag, "onRootPageCreated: pageId = $rootPageId ,pageData = $pageData")
        // An id with no registered class throws a NullPointerException here.
        val pageType = copyMap[rootPageId]!!
        // The page class needs an accessible no-argument constructor for newInstance to work.
        val rootPage = pageType.newInstance()
        container.containerView.addView(
            rootPage.createView(container.containerView),
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        // pageData is assigned only after createView has run, so view creation cannot read it.
        rootPage.pageData = pageData
        if (!pageQueue.isEmpty()) {
            // 暂停并停止上一个页面, 再移除它的视图
            rootPage.pageView.requestFocus()
            val previousPage = pageQueue.peekFirst()!!
            previousPage.currentEvent = Lifecycle.Event.ON_PAUSE
            previousPage.lifecycleRegistry.handleLifecycleEvent(previousPage.currentEvent!!)
            Log.d(previousPage.tag, "onPause: ----------------------")
            previousPage.currentEvent = Lifecycle.Event.ON_STOP
            previousPage.lifecycleRegistry.handleLifecycleEvent(previousPage.currentEvent!!)
            Log.d(previousPage.tag, "onStop: ----------------------")
            container.containerView.removeView(previousPage.pageView)
        }
        rootPage.pageView.requestFocus()
        pageQueue.push(rootPage)
        // Adding the observer replays the dialog's current lifecycle state, so the page receives
        // onCreate2, onStart and onResume as far as the dialog has already reached.
        lifecycleRegistry.addObserver(rootPage.lifecycleObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered on the application context, not on the dialog's context.
        context.applicationContext.registerReceiver(
            PageEventReceiver,
            IntentFilter("com.xinjing.action.PAGE_EVENT")
        )
        PageEventReceiver.listeners.add(this)
        // Announces this container under the "page_container" name. onPageEvent skips that name,
        // so this broadcast does not dismiss the dialog that sent it.
        context.sendBroadcast(Intent("com.xinjing.action.PAGE_EVENT").apply {
            putExtra("page_name_key", "page_container")
            putExtra("page_event_key", "page_event_show")
        })
        setOnDismissListener(DismissListener(this))
    }

    override fun createRootPage(): BasePage {
        return ContainerPage()
    }

}
