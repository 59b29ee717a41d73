package com.garlatia.tvhome.data.model

import android.graphics.drawable.Drawable

/**
 * One launchable app of the device, or a tile of the app grid that stands for a group of apps
 * ([isGroup]), the system-apps folder or the "add" placeholder ([isPlaceHolder]). The group
 * fields are filled from the stored app groups; drawable1..4 are a folder tile's previews.
 */
data class AppBean(
    val icon: Drawable?,
    val name: String,
    val pkgName: String,
    val verName: String,
    val verCode: Int,
    val apkSize: Long,
    val installTime: Long,
    val isSystemApp: Boolean,
    var hasGroup: Boolean,
    var isGroup: Boolean = false,
    val banner: Drawable? = null,
) {
    var groupName: String = ""
    var groupId: Long = 0L
    var childId: Long = 0L
    var isPlaceHolder: Boolean = false
    var drawable1: Drawable? = null
    var drawable2: Drawable? = null
    var drawable3: Drawable? = null
    var drawable4: Drawable? = null

    /** A tile that is no app: a placeholder with its own picture and background. */
    constructor(name: String, icon: Drawable?, banner: Drawable?) :
        this(icon, name, "", "", 0, 0L, 0L, false, false, false, banner)

    /** The tile of a group of apps, named after the group. */
    constructor(groupName: String) : this(null, groupName, "", "", 0, 0L, 0L, false, false, false)
}
