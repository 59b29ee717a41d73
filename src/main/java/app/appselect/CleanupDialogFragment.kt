/*
 * Shows a dialog that redraws the chosen item over its own spot, scaled by 1.12 from its top-left
 * corner, with an operation panel beside it. A configure or setup overload fills the public fields
 * first; init() then copies them into the ContentItemBinding once, places the horizontal or
 * vertical container from the anchor, and posts a PopupLayoutTask that moves the panel once layout
 * has run. Clicks reach ActionClickListener with index 0 for the item and 1 to 3 for the three
 * buttons, and setup turns 1 to 3 into calls on an AppActionListener.
 */
package app.appselect

import app.utils.ItemActionCallback
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.appmanager.adapter.Frame as AnchorInfo
import app.cleanup.UiTask
import app.databinding.ContentItemBinding
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogDBFragment

class CleanupDialogFragment :
    BaseDialogDBFragment<ContentItemBinding>() {

    /**
     * The style is set in the initializer so that it is already in place when the dialog is
     * created from this fragment.
     */
    init {
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    /**
     * These fields are read only once, in init(); set them through configure or setup before the
     * view is built, because later changes never reach the binding.
     */
    var showFirstButton: Boolean = false
    var showSecondButton: Boolean = false
    var showThirdButton: Boolean = false
    var anchorInfo: AnchorInfo? = null
    var icon: Drawable? = null
    var buttonText: String? = null
    var secondaryIcon: Drawable? = null
    var title: String = ""
    var operationListener: OperationListener? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContentItemBinding = ContentItemBinding.inflate(inflater, container)

    /**
     * The key listener goes on the dialog itself, so it sees key events before any child view; it
     * is created with index 0 and this fragment.
     */
    override fun init() {
        dialog?.setOnKeyListener(
            KeyDismissListener(
                this,
                0
            )
        )

        // The three flags go to the binding variables selected, highlighted and enabled; icon is
        // bound through setSubIcon and secondaryIcon as the binding's icon.
        binding.selected = showFirstButton
        binding.highlighted = showSecondButton
        binding.enabled = showThirdButton
        binding.name = title
        binding.setSubIcon(icon)
        binding.icon = secondaryIcon
        binding.subtitle = buttonText
        // The item itself reports index 0; the setup listener has no branch for 0, so with setup a
        // click on the item calls none of its actions.
        binding.detailContainer.setOnClickListener(
            ActionClickListener(
                this,
                0
            )
        )

        // With a null anchor neither container is made visible and no panel task is posted.
        // Otherwise the anchor's left, top, width and height are copied into margins and size, and
        // with pivot (0,0) the 1.12 scale grows only right and down. For example, an anchor 200
        // wide and 300 high at (100, 50) is drawn 224 by 336 and keeps its corner at (100, 50).
        anchorInfo?.let { anchor ->
            if (anchor.horizontal) {
                val row = binding.flContainerHorizontal
                row.visibility = View.VISIBLE
                val lp = row.layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = anchor.left
                lp.topMargin = anchor.top
                lp.width = anchor.width
                lp.height = anchor.height
                row.layoutParams = lp
                row.pivotX = 0f
                row.pivotY = 0f
                row.scaleX = 1.12f
                row.scaleY = 1.12f
                binding.headerRow.container.setBackgroundResource(R.drawable.theme_shadow_left)
                val footer = binding.flOperation
                // Posted rather than run now, so that the panel has been measured when
                // PopupLayoutTask reads its width and height; mode 1 selects the horizontal
                // branch.
                footer.post(PopupLayoutTask(footer, this, anchor, 1))
            } else {
                val flContainer = binding.flContainer
                flContainer.visibility = View.VISIBLE
                val lp = flContainer.layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = anchor.left
                lp.topMargin = anchor.top
                lp.width = anchor.width
                lp.height = anchor.height
                flContainer.layoutParams = lp
                flContainer.pivotX = 0f
                flContainer.pivotY = 0f
                flContainer.scaleX = 1.12f
                flContainer.scaleY = 1.12f
                binding.titleText.container.setBackgroundResource(R.drawable.theme_shadow_right)
                val footer = binding.flOperation
                // Mode 0 selects the vertical branch, which differs from mode 1 only in a smaller
                // gap between item and panel.
                footer.post(PopupLayoutTask(footer, this, anchor, 0))
            }
        }

        // Indices 1, 2 and 3 are the values the setup listener maps to onRestore, onUninstall and
        // onRefresh.
        binding.tagText.setOnClickListener(ActionClickListener(this, 1))
        binding.summaryText.setOnClickListener(ActionClickListener(this, 2))
        binding.divider.setOnClickListener(ActionClickListener(this, 3))

        // Focus goes to the first visible view of tagText and summaryText; if neither is visible
        // it goes to divider, whether or not divider is visible.
        val focusTarget = when {
            binding.tagText.visibility == View.VISIBLE -> binding.tagText
            binding.summaryText.visibility == View.VISIBLE -> binding.summaryText
            else -> binding.divider
        }
        focusTarget.requestFocus()
        focusTarget.post(UiTask(19, this))
    }

    /**
     * Only stores the values and touches no view, so it has to be called before init() runs.
     */
    fun configure(
        showFirstButton: Boolean,
        showSecondButton: Boolean,
        showThirdButton: Boolean,
        anchorInfo: AnchorInfo?,
        title: String,
        icon: Drawable?,
        buttonText: String?,
        operationListener: OperationListener,
        secondaryIcon: Drawable?
    ) {
        this.showFirstButton = showFirstButton
        this.showSecondButton = showSecondButton
        this.showThirdButton = showThirdButton
        this.anchorInfo = anchorInfo
        this.icon = icon
        this.buttonText = buttonText
        this.secondaryIcon = secondaryIcon
        this.title = title
        this.operationListener = operationListener
    }

    /**
     * [configure] for a home app slot: buttons 1 to 3 restore, uninstall and refresh it through
     * [listener]; the item itself only closes the dialog.
     */
    /** [configure] under the names the number-key list (KeyEventListener) gives its arguments. */
    fun configure(
        enableSingle: Boolean,
        enableBatch: Boolean,
        enableAdditional: Boolean,
        anchorInfo: AnchorInfo?,
        header: String,
        icon: Drawable?,
        bodyText: String?,
        itemActionCallback: ItemActionCallback,
        selectionChangeCallback: Drawable?
    ) = configure(enableSingle, enableBatch, enableAdditional, anchorInfo, header, icon, bodyText,
        itemActionCallback as OperationListener, selectionChangeCallback)

    /**
     * A null title becomes an empty string. The wrapping listener acts only on 1, 2 and 3; every
     * other action number, including 0 from the item, does nothing.
     */
    fun setup(
        showRestore: Boolean,
        showDelete: Boolean,
        showClean: Boolean,
        anchorInfo: AnchorInfo?,
        title: String?,
        icon: Drawable?,
        buttonText: String?,
        listener: AppActionListener,
        secondaryIcon: Drawable?
    ) = configure(showRestore, showDelete, showClean, anchorInfo, title.orEmpty(), icon, buttonText, OperationListener { action ->
        when (action) {
            1 -> listener.onRestore()
            2 -> listener.onUninstall()
            3 -> listener.onRefresh()
        }
    }, secondaryIcon)
}
