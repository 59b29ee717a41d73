/*
 * Binds one switch row to a SwitchItemInfo and keeps it in step. Assigning switchInfo moves the
 * property callback from the old item to the new one and schedules a rebind; any property change
 * the item then reports schedules another. bindAll writes the title and checked state.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.Observable
import app.settings.SwitchItemInfo
import com.garlatia.tvhome.R
import kotlin.properties.Delegates

/**
 * A switch row of the settings list (layout item_switch); switchLayout takes the clicks. The row
 * follows its item: a changed state or title rebinds it.
 */
class SwitchItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val switchLayout: View = root.need(R.id.switchLayout)
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    @JvmField val switchView: CompoundButton = root.need(R.id.switchView)

    /**
     * One callback instance for the binding's life, so the exact object added to an item is the
     * one removed from it later.
     */
    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = invalidateAll()
    }

    var switchInfo: SwitchItemInfo? by Delegates.observable(null) { _, old, new ->
        old?.removeOnPropertyChangedCallback(changed)
        new?.addOnPropertyChangedCallback(changed)
        invalidateAll()
    }

    override fun bindAll() {
        titleText.text = switchInfo?.title
        // With no item bound the comparison is null == true, which is false, so the switch shows
        // off.
        switchView.isChecked = switchInfo?.checked == true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SwitchItemBinding(inflateRoot(inflater, R.layout.item_switch, parent, attach))
    }
}
