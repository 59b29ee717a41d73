package app.settings

import androidx.databinding.BaseObservable

/**
 * A switch row of the settings lists (BindingPresenter kind 11): a title, an on/off state and the
 * [action] that a click runs. Other versions of the code call it ListHeader and build it from a
 * title and an action, or from an action and a block that fills it in. The row's view listens to
 * it, so a changed state or title shows at once.
 */
open class SwitchItemInfo(
    @JvmField var action: (() -> Any?)? = null,
    init: SwitchItemInfo.() -> Unit = {}
) : BaseObservable() {

    constructor(title: String, action: (() -> Any?)?) : this(action, { titleText = title })

    var titleText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }

    val title: String get() = titleText

    /** Icon resource of the row (the Wi-Fi list compares it); 0 for none. */
    var icon: Int = 0

    var isVisible: Boolean = true

    /** The on/off state. Java code reads it as this field and writes it through [setEnabled]. */
    @JvmField var enabled: Boolean = false

    var checked: Boolean
        get() = enabled
        @JvmName("putChecked") set(value) = setEnabled(value)

    /** The net-speed page's name for the state. */
    var speedVisible: Boolean
        get() = enabled
        set(value) = setEnabled(value)

    /** What a click on the switch itself runs (ClickAction kind 8). */
    val onClick: (() -> Any?)? get() = action

    init {
        init()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
        notifyPropertyChanged(0)
    }

    fun setChecked(value: Boolean) = setEnabled(value)

    override fun toString() = "SwitchItemInfo(title=$titleText, checked=$enabled)"
}
