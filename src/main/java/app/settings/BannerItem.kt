package app.settings

import androidx.databinding.BaseObservable

/**
 * A settings row that opens a page (BindingPresenter kind 15, layout item_jump): its text, a
 * summary line, and a hint shown while the row is off. A disabled row is shown but can't be
 * clicked; an unfocusable one is skipped by the remote. The row's view follows its changes.
 */
class BannerItem(text: String = "", init: BannerItem.() -> Unit = {}) : BaseObservable() {
    var text: String = text
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }
    var summary: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }
    var hint: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }
    var enabled: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }
    var focusable: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(0)
        }

    init {
        init()
    }
}
