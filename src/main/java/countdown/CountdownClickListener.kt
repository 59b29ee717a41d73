package countdown

import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * A click that ends the reboot countdown: the timer kept in [timer] is cancelled and [dialog]
 * closes ([kind] 0 the cancel button, 1 the dialog's background).
 */
class CountdownClickListener(
    private val timer: Ref.ObjectRef<CountDownTimer>,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        timer.element?.cancel()
        dialog.dismiss()
    }
}
