package com.tv.base.ui.lazy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

/**
 * 多 Fragment 切换管理辅助类
 */
object LazyFragmentHelper {
    /**
     * 添加 Fragment 到 Activity
     *
     * @param fragmentActivity 宿主 Activity
     * @param containerViewId 容器 ID
     * @param fragment 添加的 Fragment
     */
    fun addFragment(
        fragmentActivity: FragmentActivity?,
        containerViewId: Int,
        fragment: Fragment?,
    ) {
        // A null activity or fragment makes this a no-op.
        if (fragmentActivity != null && fragment != null) {
            addFragment(
                fragmentActivity.getSupportFragmentManager(),
                containerViewId,
                fragment
            )
        }
    }

    /**
     * 添加 Fragment 到 Activity
     *
     * @param fragmentManager fragment 管理器
     * @param containerViewId 容器 ID
     * @param fragment 添加的 Fragment
     */
    fun addFragment(
        fragmentManager: FragmentManager?,
        containerViewId: Int,
        fragment: Fragment?,
    ) {
        if (fragmentManager != null && fragment != null) {
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // The tag is the class name, so two instances of one class share a tag.
            fragmentTransaction.add(
                containerViewId,
                fragment,
                fragment.javaClass.getName()
            )
            fragmentTransaction.show(fragment)
            fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            // Going on the back stack lets popBackStack below undo this add.
            fragmentTransaction.addToBackStack(null)
            // Commits even after state is saved; such a transaction may be lost if the activity is
            // later restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 移除 Fragment
     *
     * @param fragmentActivity 宿主 Activity
     * @param fragment 移除的 Fragment
     */
    fun removeFragment(fragmentActivity: FragmentActivity?, fragment: Fragment?) {
        if (fragmentActivity != null && fragment != null) {
            removeFragment(fragmentActivity.getSupportFragmentManager(), fragment)
        }
    }

    /**
     * 移除 Fragment
     *
     * @param fragmentManager fragment 管理器
     * @param fragment 移除的 Fragment
     */
    fun removeFragment(fragmentManager: FragmentManager?, fragment: Fragment?) {
        if (fragmentManager != null && fragment != null) {
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Not added to the back stack, so back does not bring the fragment back.
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 显示其中一个 Fragment
     *
     * @param fragmentActivity 宿主 Activity
     * @param show 显示 Fragment
     */
    fun showHideFragment(fragmentActivity: FragmentActivity?, show: Fragment?) {
        if (show != null && fragmentActivity != null) {
            showHideFragment(fragmentActivity.getSupportFragmentManager(), show)
        }
    }

    /**
     * 显示其中一个 Fragment
     *
     * @param parentFragment 父 Fragment
     * @param show 显示 Fragment
     */
    fun showHideFragment(parentFragment: Fragment?, show: Fragment?) {
        if (show != null && parentFragment != null) {
            showHideFragment(parentFragment.getChildFragmentManager(), show)
        }
    }

    /**
     * 显示其中一个 Fragment，并隐藏管理器中的其余 Fragment
     *
     * @param fragmentManager fragment 管理器
     * @param show 显示 Fragment
     */
    fun showHideFragment(fragmentManager: FragmentManager?, show: Fragment?) {
        if (fragmentManager != null && show != null) {
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.show(show)
            fragmentTransaction.setMaxLifecycle(show, Lifecycle.State.RESUMED)
            // Every other fragment in this manager is hidden and capped at STARTED, including ones
            // not added through this helper, so only show is resumed.
            val fragments: List<Fragment> = fragmentManager.getFragments()
            for (fragment in fragments) {
                if (fragment !== show) {
                    fragmentTransaction.hide(fragment)
                    fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * 预加载 Fragment：index 对应的 Fragment 最大生命周期为 RESUMED，
     * 其余 Fragment 隐藏并限制为 STARTED。
     *
     * @param containViewId container ID
     * @param index 显示的 Fragment
     * @param fragmentManager fragment 管理器
     * @param fragments 待加载 Fragments
     */
    private fun loadFragments(
        containViewId: Int,
        index: Int,
        fragmentManager: FragmentManager,
        vararg fragments: Fragment?,
    ) {
        // An empty vararg commits nothing.
        if (fragments.size == 0) {
            return
        }

        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        val length: Int = fragments.size
        for (i in 0..<length) {
            // Null entries are skipped but still count for index: with (null, a, b) and index 1, a
            // is resumed.
            val page: Fragment? = fragments[i]
            if (page != null) {
                // Unlike addFragment, these adds are not put on the back stack.
                fragmentTransaction.add(
                    containViewId, page, page.javaClass.getName()
                )
                // An index outside the array leaves every fragment hidden and capped at STARTED.
                if (index == i) {
                    fragmentTransaction.setMaxLifecycle(page, Lifecycle.State.RESUMED)
                } else {
                    fragmentTransaction.hide(page)
                    fragmentTransaction.setMaxLifecycle(page, Lifecycle.State.STARTED)
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 预加载 Fragment：index 对应的 Fragment 最大生命周期为 RESUMED，
     * 其余 Fragment 隐藏并限制为 STARTED。
     *
     * @param activity 宿主 Activity
     * @param containViewId container ID
     * @param index 显示的 Fragment
     * @param fragments 待加载 Fragments
     */
    fun loadFragments(
        activity: FragmentActivity?,
        containViewId: Int,
        index: Int,
        vararg fragments: Fragment?,
    ) {
        if (activity != null) {
            loadFragments(containViewId, index, activity.supportFragmentManager, *fragments)
        }
    }

    /**
     * 处理 Fragment 回退
     *
     * @param fragmentActivity 宿主 Activity
     */
    fun popBackStack(fragmentActivity: FragmentActivity): Boolean {
        val fragmentManager: FragmentManager = fragmentActivity.getSupportFragmentManager()
        // While the state is saved nothing is popped, and the back press counts as handled.
        return fragmentManager.isStateSaved() || fragmentManager.popBackStackImmediate()
    }
}
