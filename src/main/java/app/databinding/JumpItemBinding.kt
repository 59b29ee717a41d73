/*
 * Shows a network settings row that opens a page. Assigning dataItem moves the change listener to
 * the new item and asks for a rebind. Any later property change on that item rebinds the row
 * through bindAll.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import app.settings.BannerItem
import com.garlatia.tvhome.R
import kotlin.properties.Delegates

/**
 * A row of the network settings that opens a page (layout item_jump): its text, and its summary,
 * or its hint while it is off. The row follows its item's changes.
 */
class JumpItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val rootView: View = root
    @JvmField val titleText: TextView = root.need(R.id.titleText)
    @JvmField val summaryText: TextView = root.need(R.id.summaryText)

    /**
     * A single callback instance, so the same object that was added to an item can be removed from
     * it again.
     */
    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = invalidateAll()
    }

    /**
     * Detaches from the old item before attaching to the new one, so a replaced item no longer
     * rebinds this row. Assigning the same item again removes the callback and then re-adds it.
     */
    var dataItem: BannerItem? by Delegates.observable(null) { _, old, new ->
        old?.removeOnPropertyChangedCallback(changed)
        new?.addOnPropertyChangedCallback(changed)
        invalidateAll()
    }

    override fun bindAll() {
        val item = dataItem
        titleText.text = item?.text
        // Example: an enabled item shows its summary and a disabled one its hint. A null item
        // gives an empty line, which the next lines hide.
        val line = if (item == null) "" else if (item.enabled) item.summary else item.hint
        summaryText.text = line
        summaryText.visibility = if (line.isEmpty()) View.GONE else View.VISIBLE
        // A null item leaves the row enabled and focusable, because null != false.
        rootView.isEnabled = item?.enabled != false
        rootView.isFocusable = item?.focusable != false
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            JumpItemBinding(inflateRoot(inflater, R.layout.item_jump, parent, attach))
    }
}
