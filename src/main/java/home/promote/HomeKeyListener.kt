/*
 * Handles D-pad presses on the four promote slots, with mode selecting the slot: 0, 1 and 2 for
 * the first three and any other value for the fourth. Up presses record the slot as the fragment's
 * left or right focus anchor, and slots 1 and 2 then move focus to the header view themselves.
 * Presses toward the outer edge shake the view and are consumed. The method returns true only when
 * it has handled the key, so every other key goes on to default handling.
 */
package home.promote

import com.garlatia.tvhome.utils.shakeX
import android.view.KeyEvent
import android.view.View

class HomeKeyListener(private val fragment: PromoteFragment, private val mode: Int) :
    View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (mode == 0) {
            //1槽位
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                fragment.leftFocusAnchor = fragment.binding.promoteSlot1
                fragment.binding.headerView.fetchFocus()
                return true
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                view.shakeX();
                return true
            }
        } else if (mode == 1) {
            //2cao位
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                fragment.leftFocusAnchor = fragment.binding.promoteSlot2
                fragment.binding.headerView.fetchFocus()
                return true
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from slot 2 moves focus to the stored right anchor only when one is set;
                // with no anchor, the press is left unconsumed.
                fragment.rightFocusAnchor?.run {
                    requestFocus()
                    return true
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                view.shakeX();
                return true
            }
        } else if (mode == 2) {
            //3槽位
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                fragment.rightFocusAnchor = fragment.binding.promoteSlot3
                // Returns false, so default focus search still moves focus up after the anchor is
                // stored.
                return false
            }
        } else {
            //4槽位
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // With no return here, an Up press on slot 4 stores the anchor and still reaches
                // the final return false, as slot 3 does.
                fragment.rightFocusAnchor = fragment.binding.promoteSlot4
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                view.shakeX();
                return true
            }
        }
        return false
    }
}
