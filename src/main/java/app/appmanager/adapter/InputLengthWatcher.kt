/*
 * A TextWatcher for an AppManagerFragment input in which only onTextChanged does any work. It
 * dispatches on variant: 0 goes to processTextExtra and any other value goes to processTextUpdate.
 * Both paths run the same length check and show the same short toast from a string resource.
 */
package app.appmanager.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import app.utils.ToastUtils

// Shows a hint toast as soon as the input reaches six characters.
class InputLengthWatcher(
    private val fragment: AppManagerFragment,
    private val variant: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs after each edit, so the check sees the new text. Typing the sixth character shows the
     * toast, and deleting from seven characters back to six shows it again.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (variant) {
            0 -> {
                processTextExtra(start, before, count, s)
            }

            else -> {
                processTextUpdate(start, before, count, s)
            }
        }
    }

    /**
     * Both branches are empty, so nothing happens once the edit settles.
     */
    override fun afterTextChanged(s: Editable?) {
        when (variant) {
            0 -> {
            }

            else -> {
            }
        }
    }

    private fun processTextUpdate(start: Int, before: Int, count: Int, text: CharSequence?) {

        if (text == null) return

        // The length must be exactly 6; a paste that jumps from 4 to 8 characters never passes
        // this check.
        if (text.length != 6) return

        // requireContext throws if the fragment is detached when the edit arrives.
        ToastUtils.showToast(
            fragment.requireContext(),
            R.string.txt_master_pwd_toast,
            Toast.LENGTH_SHORT
        )
    }

    private fun processAfterText(s: Editable?) {
    }

    private fun processEditable(s: Editable?) {
    }

    private fun processTextExtra(start: Int, before: Int, count: Int, text: CharSequence?) {

        if (text == null) return

        if (text.length != 6) return

        ToastUtils.showToast(
            fragment.requireContext(),
            R.string.txt_master_pwd_toast,
            Toast.LENGTH_SHORT
        )
    }
}
