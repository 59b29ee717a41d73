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
    /** The name a tile shows under its picture (the tile bindings read it). */
    @JvmField val label: String = name
    var groupName: String = ""
    @JvmField var groupId: Long = 0L
    var childId: Long = 0L
    var isPlaceHolder: Boolean = false
    var drawable1: Drawable? = null
    var drawable2: Drawable? = null
    var drawable3: Drawable? = null
    var drawable4: Drawable? = null

    /** A tile that is no app: a placeholder with its own picture and background. */
    constructor(name: String, icon: Drawable?, banner: Drawable?) :
        this(icon, name, "", "", 0, 0L, 0L, false, false, false, banner)

    /**
     * Java's form of the default arguments: bit 9 of [defaults] leaves [isGroup] false and bit 10
     * leaves [banner] null, whatever was passed for them.
     */
    constructor(
        icon: Drawable?, name: String, pkgName: String, verName: String, verCode: Int, apkSize: Long,
        installTime: Long, isSystemApp: Boolean, hasGroup: Boolean, isGroup: Boolean, banner: Drawable?,
        defaults: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        icon, name, pkgName, verName, verCode, apkSize, installTime, isSystemApp, hasGroup,
        if (defaults and 512 != 0) false else isGroup, if (defaults and 1024 != 0) null else banner,
    )

    /** The tile of a group of apps, named after the group. */
    constructor(groupName: String) : this(null, groupName, "", "", 0, 0L, 0L, false, false, false)
}
