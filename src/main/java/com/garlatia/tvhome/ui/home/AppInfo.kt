package com.garlatia.tvhome.ui.home

import android.graphics.drawable.Drawable
import com.garlatia.tvhome.data.model.AppBean
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One slot of the home app grid: the server's slot data ([hasData]: name, icon URL, jump) and/or
 * the app the user put in its place ([replacedAppBean]). [isAll] marks the "all apps" slot.
 * [appState]: 1 not installed, 2 update needed, 4 installing, 5 showing the user's app, 6 installed.
 */
class AppInfo(
    val name: String? = null,
    val icon: String? = null,
    val hasData: Boolean = false,
    val hasLock: Boolean = false,
    val jumpType: Int = 0,
    @get:JvmName("jumpValueElement") val jumpValue: JsonElement? = null,
    val isAll: Boolean = false
) {
    @get:JvmName("appStateFlow") val appState = MutableStateFlow(0)
    @get:JvmName("replacedAppBeanFlow") val replacedAppBean = MutableStateFlow<AppBean?>(null)

    /** The getter names the grid controller and the Java bindings call. */
    fun getAppState(): MutableStateFlow<Int> = appState

    fun getReplacedAppBean(): MutableStateFlow<AppBean?> = replacedAppBean

    fun getJumpValue(): JsonElement? = jumpValue

    fun allData(): Boolean = isAll

    fun haveData(): Boolean = hasData

    fun locked(): Boolean = hasLock

    fun updateReplacedAppBean(bean: AppBean?) {
        replacedAppBean.value = bean
    }

    /** The user's app name when one replaces the slot, else the server's name. */
    fun getRealName(): String? = replacedAppBean.value?.name ?: name

    fun getRealDrawable(): Drawable? = replacedAppBean.value?.icon

    /** The server's icon URL, for a slot that shows no app of the user. */
    fun getIconUrl(): String? = if (replacedAppBean.value == null) icon else null

    fun getBannerDrawable(): Drawable? = replacedAppBean.value?.banner

    override fun equals(other: Any?): Boolean =
        other is AppInfo && name == other.name && icon == other.icon && hasData == other.hasData &&
            hasLock == other.hasLock && jumpType == other.jumpType && jumpValue == other.jumpValue &&
            isAll == other.isAll && appState.value == other.appState.value &&
            replacedAppBean.value == other.replacedAppBean.value

    override fun hashCode(): Int = listOf(name, icon, hasData, hasLock, jumpType, jumpValue, isAll).hashCode()
}
