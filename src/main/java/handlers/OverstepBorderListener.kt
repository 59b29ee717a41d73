package handlers

import android.view.View
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity
import tv.ui.keys.OnKeyListener

/**
 * Focus leaving a list of the picture viewer at a border (0 left, 1 top, 2 right, 3 bottom), by
 * [kind]: 0 the carousel options hand focus up to the thumbnails; 1 the menu options keep it. The
 * border key is consumed either way, so focus stays inside the open panel.
 */
class OverstepBorderListener(private val activity: ShowPictureActivity, private val kind: Int) : OnKeyListener {

    override fun onKey(keyCode: Int, view: View?): Boolean {
        if (kind == 0 && keyCode == 1) {
            activity.binding.mainGrid.requestFocus()
        }
        return true
    }
}
