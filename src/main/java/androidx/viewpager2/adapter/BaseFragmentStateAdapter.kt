package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A FragmentStateAdapter with a fixed page count that can hand back the fragment it made for a
 * page (FragmentStateAdapter adds each page's fragment under the tag "f" + its item id).
 */
abstract class BaseFragmentStateAdapter(
    private val activity: FragmentActivity,
    private val count: Int
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = count

    /** The fragment now shown at [position], or null when that page was not made yet. */
    fun getFragmentPosition(position: Int): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("f" + getItemId(position))
}
