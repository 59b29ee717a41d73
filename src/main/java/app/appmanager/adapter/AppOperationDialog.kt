/*
 * Full-screen dialog that redraws a focused app tile, enlarged, at the tile's position on screen
 * and offers actions around it. The caller sets the flags, appBean, layoutInfo and callbacks
 * before the dialog shows. init copies them into AppManagerBinding, places the horizontal or
 * vertical panel, posts an OperationPostRunnable, and gives each clickable view a listener with a
 * fixed index. It then focuses the first action and runs onBound. Each alias property reads and
 * writes the same storage as the property it delegates to.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.databinding.AppManagerBinding
import app.view.OperationPostRunnable
import app.view.OperationPostRunnable as OperationPostRunnableAlt
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.tv.base.ui.BaseDialogDBFragment

class AppOperationDialog : BaseDialogDBFragment<ViewDataBinding>() {

    /**
     * These three flags are read only in init, where they are copied into the binding's
     * highlighted, selected and pinned variables.
     */
    var isHighlighted: Boolean = false
    var isSelected: Boolean = false
    var isPinned: Boolean = false
    @JvmField var appBean: AppBean? = null
    @JvmField var callback: AppActionCallback? = null
    /**
     * Position and size of the tile being shown. When it is null, no panel is made visible and
     * appBean is not bound.
     */
    var layoutInfo: Frame? = null
    /**
     * Runs once, at the end of init, with the bound layout and before the root click listener is
     * set.
     */
    var onBound: ((AppManagerBinding) -> Unit)? = null

    /** The names a group folder sets these fields under (AppPopupRunnable). */
    var isFirstPosition: Boolean by this::isPinned
    var anchor: Frame? by this::layoutInfo
    var operationCallback: AppActionCallback? by this::callback
    var closeOnAction: Boolean by this::isHighlighted
    var showExtraActions: Boolean by this::isSelected
    /**
     * Shares storage with onBound. The setter wraps the given function so that its result is
     * dropped and it fits the Unit-returning type, and a null clears it. The stored function runs
     * at the end of init.
     */
    var onDismiss: ((AppManagerBinding) -> Any?)?
        get() = onBound
        set(value) {
            onBound = value?.let { finish -> { binding: AppManagerBinding -> finish(binding); Unit } }
        }

    init {
        // Set in the initializer, so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog_FullScreen)
    }


    /**
     * Must return an AppManagerBinding, because init casts binding to that type on every access.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding = AppManagerBinding.inflate(inflater, container, false)

    override fun init() {
        //拦截onKey
        dialog?.setOnKeyListener(DialogBackKeyListener(this))
        (binding as AppManagerBinding).highlighted = isHighlighted
        (binding as AppManagerBinding).selected = isSelected
        (binding as AppManagerBinding).pinned = isPinned
        (binding as AppManagerBinding).loading = false
        layoutInfo?.let { layoutInfo ->
            if (layoutInfo.horizontal) {
                (binding as AppManagerBinding).horizontalPanel.apply {
                    root.visibility = View.VISIBLE
                    // The margins put the panel's top-left corner on the tile's left and top, and
                    // its size matches the tile.
                    val params = root.layoutParams as ConstraintLayout.LayoutParams
                    params.leftMargin = layoutInfo.left
                    params.topMargin = layoutInfo.top
                    params.width = layoutInfo.width
                    params.height = layoutInfo.height
                    root.layoutParams = params
                    // Scaling by 1.12 about a top-left pivot keeps that corner on the tile and
                    // grows the panel right and down; a 200×100 tile is drawn at 224×112.
                    root.pivotX = 0.0f
                    root.pivotY = 0.0f
                    root.scaleX = 1.12f
                    root.scaleY = 1.12f
                    innerPanel.panel.setBackgroundResource(R.drawable.shape_bg_horizontal)
                    val flOperation = (binding as AppManagerBinding).flOperation
                    // Posted to flOperation, so it runs after init returns. The horizontal branch
                    // passes 4, where the vertical one passes 2.
                    flOperation.post(
                        OperationPostRunnable(
                            flOperation,
                            this@AppOperationDialog,
                            layoutInfo,
                            4
                        )
                    )
                }
            } else {
                (binding as AppManagerBinding).verticalPanel.apply {
                    root.visibility = View.VISIBLE
                    val params = root.layoutParams as ConstraintLayout.LayoutParams
                    params.leftMargin = layoutInfo.left
                    params.topMargin = layoutInfo.top
                    params.width = layoutInfo.width
                    params.height = layoutInfo.height
                    root.layoutParams = params
                    root.pivotX = 0.0f
                    root.pivotY = 0.0f
                    root.scaleX = 1.12f
                    root.scaleY = 1.12f
                    innerPanel.panel.setBackgroundResource(R.drawable.shape_bg_vertical)
                    val flOperation = (binding as AppManagerBinding).flOperation
                    flOperation.post(
                        OperationPostRunnableAlt(
                            flOperation, this@AppOperationDialog, layoutInfo, 2
                        )
                    )
                }
            }
            // The app is bound only inside the layoutInfo block, so a dialog without layoutInfo
            // shows no app data.
            appBean?.let {
                (binding as AppManagerBinding).appBean = it
            }
        }
        (binding as AppManagerBinding).action0.setOnClickListener(
            AppActionDialogClickListener(this, 0)
        )
        (binding as AppManagerBinding).action1.setOnClickListener(
            AppActionDialogClickListener(this, 1)
        )
        (binding as AppManagerBinding).action2.setOnClickListener(
            AppActionDialogClickListener(this, 2)
        )
        (binding as AppManagerBinding).action3.setOnClickListener(
            AppActionDialogClickListener(this, 3)
        )
        (binding as AppManagerBinding).action4.setOnClickListener(
            AppActionDialogClickListener(this, 4)
        )
        (binding as AppManagerBinding).action5.setOnClickListener(
            AppActionDialogClickListener(this, 5)
        )
        // The actions this tile offers are shown before one of them takes focus.
        (binding as AppManagerBinding).executePendingBindings()
        (binding as AppManagerBinding).action0.requestFocus()
        // Runs after the action buttons have their listeners and action0 has requested focus. The
        // root listener is set after it, so a root click listener set here would be replaced.
        onBound?.invoke((binding as AppManagerBinding))
        (binding as AppManagerBinding).root.setOnClickListener(
            AppActionDialogClickListener(
                this,
                6
            )
        )
    }

}
