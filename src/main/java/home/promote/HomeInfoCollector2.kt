/*
 * Suspends while collecting the home info flow and applies every emitted value, null included, to
 * the fragment.
 */
package home.promote

import app.home.collectors.HomeViewModel

/**
 * 收集并应用最新的 HomeInfo 数据到首页 UI。
 */
suspend fun collectHomeInfo(fragment: HomeNormalClockContentFragment) {
    HomeViewModel.homeInfoFlow.collect { info ->
        applyHomeInfo(fragment, info)
    }
}
