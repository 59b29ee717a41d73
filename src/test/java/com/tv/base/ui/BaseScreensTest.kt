/*
 * Exercises BaseDBFragment, BaseVBActivity and BaseDialogVBFragment through small subclasses that
 * record their hooks, the keys they receive or their init results. The fragment test runs its view
 * model's launch calls and waits for the loading hooks in order. The activity test shows a dialog
 * over the activity, sends MENU keys through the dialog window and checks which ones reach the
 * activity. It then dismisses the dialog and expects reading the dialog's binding to throw.
 */
package com.tv.base.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import app.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    /**
     * Wraps one TextView as the binding root.
     */
    class TextBinding(private val root: TextView) : ViewBinding {
        override fun getRoot(): View = root
    }

    /**
     * No-op overrides, so this binding has nothing to rebind and never reports pending changes.
     */
    class PageBinding(root: View) : ViewDataBinding(root, 0, null) {
        override fun executeBindings() {}
        override fun hasPendingBindings() = false
        override fun invalidateAll() {}
        override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?) = false
    }

    class PageModel : BaseViewModel()

    /**
     * Records init and each loading, dismissal and failure hook, with its tip, in call order.
     */
    class ListPage : BaseDBFragment<PageModel, PageBinding>() {
        val events = mutableListOf<String>()
        override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
            PageBinding(FrameLayout(inflater.context))
        override fun init() { events.add("init") }
        override fun showLoading(tip: String) { events.add("loading $tip") }
        override fun dismissLoading() { events.add("dismiss") }
        override fun showFailDataInfo(tip: String) { events.add("no data $tip") }
        override fun showFailInfo(tip: String) { events.add("fail $tip") }
    }

    /**
     * onKeyDown consumes every key and records its code, which shows the keys the dialog passes
     * on.
     */
    class TextActivity : BaseVBActivity<TextBinding>() {
        var initialized = false
        val keys = mutableListOf<Int>()
        override fun createViewBinding() = TextBinding(TextView(this))
        override fun init() { initialized = true }
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            keys.add(keyCode)
            return true
        }
    }

    class TextDialog : BaseDialogVBFragment<TextBinding>() {
        var initText: String? = null
        override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
            TextBinding(TextView(inflater.context).apply { text = "tip" })
        /**
         * Reading the root's text shows that the binding is ready when init runs.
         */
        override fun init() { initText = (binding.root as TextView).text.toString() }
    }

    /**
     * Idles the main looper in 10 ms steps for up to 5 s; on timeout it returns quietly, so the
     * next assertEquals reports what arrived.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun dbFragmentRunsLoadingJobsThroughItsViewModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ListPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Adding the page with commitNow runs init exactly once.
        assertEquals(listOf("init"), page.events)
        assertEquals(PageModel::class.java, page.viewModel.javaClass)

        page.events.clear()
        // A block that returns false with loading on produces loading, dismiss and then the
        // no-data hook, each carrying the "scan" tip.
        page.viewModel.launch(true, "scan") { false }
        idleUntil { page.events.size == 3 }
        assertEquals(listOf("loading scan", "dismiss", "no data scan"), page.events)

        page.events.clear()
        // With loading off, a thrown exception produces only the fail hook, carrying the
        // exception's message.
        page.viewModel.launch(false) { throw IOException("disk gone") }
        idleUntil { page.events.size == 1 }
        assertEquals(listOf("fail disk gone"), page.events)
    }

    @Test
    fun vbActivityShowsItsBindingAndDialogPassesUnusedKeysOn() {
        val activity = Robolectric.buildActivity(TextActivity::class.java).setup().get()
        assertEquals(true, activity.initialized)
        // The binding root is installed as the first child of the content view.
        assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        val dialog = TextDialog()
        dialog.show(activity.supportFragmentManager, "tip")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("tip", dialog.initText)

        val window = dialog.requireDialog()
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        assertEquals(listOf(KeyEvent.KEYCODE_MENU), activity.keys)
        // Once key handling is off, the second MENU no longer reaches the activity, so the list
        // keeps one entry.
        dialog.setHandleKeyEvent(false)
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        assertEquals(listOf(KeyEvent.KEYCODE_MENU), activity.keys)

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // After dismissal the binding is released, so reading it throws.
        assertNotNull(runCatching { dialog.binding }.exceptionOrNull())
    }
}
