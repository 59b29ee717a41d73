/*
 * One quick-menu entry: label, target page, optional linked app, tint and icon.
 */
package app.home.menu

import com.tormevex.base.data.search.ApkInfo

data class MenuItemInfo(
    val id: Int = 0,
    var name: String?,
    val jumpPage: Int,
    val jumpPkgInfo: ApkInfo? = null,
    var tintId: Int,
    var normalIcon: Int
)
