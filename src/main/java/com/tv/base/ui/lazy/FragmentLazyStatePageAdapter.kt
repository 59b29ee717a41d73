/*
 * ViewPager adapter that serves fragments and titles from two fixed lists by position, and lets
 * state restore fail without crashing.
 */
package com.tv.base.ui.lazy

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentLazyStatePageAdapter(
    fragmentManager: FragmentManager,
    mFragments: List<Fragment>,
    mTitles: List<String>,
) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Both lists share one position index, so mTitles must be at least as long as mFragments or
     * getPageTitle throws.
     */
    private val mFragments: List<Fragment>
    private val mTitles: List<String>

    init {
        this.mFragments = mFragments
        this.mTitles = mTitles
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles.get(position)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // Any throwable during restore is swallowed, so the pager goes on without the saved
            // state instead of crashing.
            super.restoreState(state, loader)
        } catch (e: Throwable) {
            // ignore
        }
    }
}
