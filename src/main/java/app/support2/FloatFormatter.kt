package app.support2

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.text.DecimalFormat
import java.util.Locale

/** View helpers of the home screens: showing and hiding, focus zoom, grid spacing, shaded snapshots. */
object FloatFormatter {

    /** One decimal place, e.g. 3.14159 gives "3.1". */
    @JvmStatic
    fun format(value: Float): String = String.format(Locale.getDefault(), "%.1f", value)

    /** A formatter that gives what [format] gives: one decimal place. */
    @JvmStatic
    fun create(): DecimalFormat = DecimalFormat("0.0")

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun hide(view: View) = setVisible(view, false)

    @JvmStatic
    fun hideView(view: View) = setVisible(view, false)

    /** Grows the focused view to [scale] and brings it back to 1 when it loses focus. */
    @JvmStatic
    fun scaleOnFocus(view: View, hasFocus: Boolean, scale: Float) {
        val target = if (hasFocus) scale else 1f
        view.animate().scaleX(target).scaleY(target).setDuration(200L).start()
    }

    @JvmStatic
    fun focusZoom(view: View, hasFocus: Boolean, scale: Float) = scaleOnFocus(view, hasFocus, scale)

    @JvmStatic
    fun scale(view: View, hasFocus: Boolean, scale: Float) = scaleOnFocus(view, hasFocus, scale)

    /** Sweeps [light] once across [parent] while it has focus; hides it otherwise. */
    @JvmStatic
    fun animateLight(light: View?, hasFocus: Boolean, parent: View) {
        if (light == null) return
        (light.getTag(light.id) as? ObjectAnimator)?.cancel()
        if (!hasFocus) {
            light.visibility = View.INVISIBLE
            return
        }
        light.visibility = View.VISIBLE
        val sweep = ObjectAnimator.ofFloat(light, View.TRANSLATION_X, -light.width.toFloat(), parent.width.toFloat())
            .setDuration(800L)
        light.setTag(light.id, sweep)
        sweep.start()
    }

    /** Gaps of [horizontal] px between the [columns] columns and of [vertical] px above each later row. */
    @JvmStatic
    fun addGridSpacing(recyclerView: RecyclerView, horizontal: Int, vertical: Int, columns: Int) {
        recyclerView.addItemDecoration(GridSpacingItemDecoration(columns, horizontal, vertical))
    }

    @JvmStatic
    fun applyGridSpacing(recyclerView: RecyclerView, horizontal: Int, vertical: Int, columns: Int) =
        addGridSpacing(recyclerView, horizontal, vertical, columns)

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    /**
     * A list adapter diffed by [diffCallback] whose items are views of the binding [inflate] makes
     * (inflater, parent, attach) and are filled by [binder] (binding, item, position, holder).
     */
    @JvmStatic
    fun createSimpleRecyclerAdapter(
        context: Context,
        diffCallback: DiffUtil.ItemCallback<Any>,
        inflate: (LayoutInflater, ViewGroup, Boolean) -> Any?,
        binder: (Any?, Any?, Any?, Any?) -> Unit,
    ): ListAdapter<Any, out RecyclerView.ViewHolder> = BindingListAdapter(
        diffCallback,
        context,
        { inflater, parent, attach -> inflate(inflater, parent, attach) as ViewBinding },
        { binding, item, position, holder -> binder(binding, item, position, holder) },
    )

    /**
     * A snapshot of [container] with a shade over its lowest [shadeHeight] px, running from
     * [topColor] to [bottomColor], so that text over it stays readable.
     */
    @JvmStatic
    fun createBitmap(container: View, shadeHeight: Int, topColor: Int, bottomColor: Int): Bitmap {
        val width = container.width.coerceAtLeast(1)
        val height = container.height.coerceAtLeast(shadeHeight).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        container.draw(canvas)
        val top = (height - shadeHeight).toFloat()
        val paint = Paint().apply {
            shader = LinearGradient(0f, top, 0f, height.toFloat(), topColor, bottomColor, Shader.TileMode.CLAMP)
        }
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
        return bitmap
    }
}

/**
 * Sets the margins that keep a dialog's content panel off the screen's edges (left, top, right,
 * bottom, in px).
 */
fun View.setContentPadding(left: Int, top: Int, right: Int, bottom: Int) =
    FloatFormatter.setMargins(this, left, top, right, bottom)

/** Spacing of a grid of [columns] columns; see [FloatFormatter.addGridSpacing]. */
fun RecyclerView.setGridSpacing(horizontal: Int, vertical: Int, columns: Int) =
    FloatFormatter.addGridSpacing(this, horizontal, vertical, columns)

/** See [FloatFormatter.scaleOnFocus]. */
fun View.scaleOnFocus(hasFocus: Boolean, scale: Float) = FloatFormatter.scaleOnFocus(this, hasFocus, scale)

/** See [FloatFormatter.scaleOnFocus]. */
@JvmName("scaleViewOnFocus")
fun scaleOnFocus(target: View, hasFocus: Boolean, targetScale: Float) =
    FloatFormatter.scaleOnFocus(target, hasFocus, targetScale)

/** See [FloatFormatter.scaleOnFocus]. */
fun scaleWhenFocused(view: View, hasFocus: Boolean, scale: Float) = FloatFormatter.scaleOnFocus(view, hasFocus, scale)

/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) = FloatFormatter.setVisible(this, visible)
