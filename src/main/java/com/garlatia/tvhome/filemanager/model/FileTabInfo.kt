package com.garlatia.tvhome.filemanager.model

import java.io.Serializable

/**
 * A tab of the file manager: its [name] and the kind of file it lists ([classify], a key of
 * file.browse.FileCategories; "none" lists every file). Passed to the tab's list as the "tabInfo"
 * argument.
 */
data class FileTabInfo(val name: String, val classify: String) : Serializable
