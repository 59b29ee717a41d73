package listener

import android.view.View
import androidx.leanback.widget.Presenter
import anim.FocusAnim
import app.filelist.ui.FileListFragment
import app.leanback.select.OnItemFocusChangeListener

/**
 * Row focus of a list, by [kind]. Kind 10 is a file list ([target] a FileListFragment): a row that
 * takes focus has its details shown 200 ms later, unless another row takes focus first.
 * Kind 11 is the picture viewer's carousel options: the focused option grows.
 */
class FocusChangeHandler(private val kind: Int, private val target: Any?) : OnItemFocusChangeListener {

    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        if (kind == 11) FocusAnim.scale(1.1f, 4, view, hasFocus)
        if (kind != 10 || !hasFocus) return
        val fragment = target as FileListFragment
        val task = fragment.hideRunnable
        fragment.binding.root.removeCallbacks(task)
        task.index = position
        task.item = item
        fragment.binding.root.postDelayed(task, 200L)
    }
}
