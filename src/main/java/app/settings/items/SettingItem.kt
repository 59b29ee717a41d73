package app.settings.items

import app.settings.CommonItemData

/**
 * A settings row that opens what its [id] names: a click goes to ContextExt.startActivityByType
 * with the id as the type (ActionDispatcher kind 1).
 */
class SettingItem(val id: Int, title: String) : CommonItemData(title)
