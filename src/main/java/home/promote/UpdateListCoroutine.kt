/*
 * Pushes non-empty app lists to the promote controller and ignores empty ones.
 */
package home.promote

import app.support2.StateRandomData

internal fun updateListCoroutine(fragment: PromoteFragment, it: StateRandomData) {
    if (it.data.isNotEmpty()) {
        // This is read before setApps, so it is true only on the first load into an empty list.
        // Exceptions from onPromoteHidden are swallowed.
        val notFrist = fragment.binding.appList.childCount <= 0
        fragment.promoteController?.setApps(it.data)
        if (notFrist) {
            runCatching {
                //第一次数据加载后先处理隐藏
                fragment.onPromoteHidden()
            }
        }
    }
}
