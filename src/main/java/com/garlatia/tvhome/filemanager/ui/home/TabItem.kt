/*
 * Pairs a tab's title string resource with its fragment class.
 */
package com.garlatia.tvhome.filemanager.ui.home

import kotlin.reflect.KClass

class TabItem(
    val titleRes: Int,
    val fragmentClass: KClass<*>
)
