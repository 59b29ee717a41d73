package app.settings.items

import app.settings.SwitchItemInfo

/**
 * A switch row of a settings page. A click flips it only when [toggleCondition] allows
 * (ActionDispatcher kind 1); [onChecked] then stores the new state.
 */
class ToggleSettingItem(
    title: String,
    checked: Boolean,
    val toggleCondition: (() -> Boolean)?,
    private val onChecked: (Boolean) -> Unit
) : SwitchItemInfo(title, null) {

    init {
        setChecked(checked)
        // A touch on the switch itself takes the same path as a remote click on the row.
        action = { if (toggleCondition?.invoke() != false) updateChecked(!this.checked) }
    }

    fun updateChecked(value: Boolean) {
        setChecked(value)
        onChecked(value)
    }
}
