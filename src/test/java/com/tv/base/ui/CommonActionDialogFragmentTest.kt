/*
 * Shows a CommonActionDialogFragment over a new activity, with a callback that records "ok" or
 * "cancel". The tests check the ok click path and what a blank tip does.
 */
package com.tv.base.ui

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garlatia.tvhome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommonActionDialogFragmentTest {

    /**
     * Idles the main looper after show, so the dialog's view exists before the caller reads it.
     */
    private fun show(tip: String, events: MutableList<String>): Pair<AppCompatActivity, CommonActionDialogFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CommonActionDialogFragment()
        dialog.setData(tip, object : CommonActionDialogFragment.Callback() {
            override fun onOk() { events.add("ok") }
            override fun onCancel() { events.add("cancel") }
        })
        dialog.show(activity.supportFragmentManager, "action")
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun okRunsTheCallbackAndEndsTheScreen() {
        val events = mutableListOf<String>()
        val (activity, dialog) = show("Restart now?", events)
        val root = dialog.requireView()
        assertEquals("Restart now?", root.findViewById<TextView>(R.id.tv_tip)!!.text.toString())

        // Clicking ok runs onOk once and finishes the host activity.
        root.findViewById<TextView>(R.id.tv_ok)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ok"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBlankTipClosesAtOnceWithoutAsking() {
        val events = mutableListOf<String>()
        // A tip of only spaces counts as blank: neither callback runs, and the activity finishes.
        val (activity, _) = show("  ", events)
        assertTrue(events.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
