/*
 * Handles clicks on the agreement screen, choosing what to do from an integer fixed when the
 * listener is built. The strings passed to showAgreementDialog are the same type codes that
 * AgreementDialog switches on to pick its title and its text source.
 */
package agreement

import android.view.View
import app.resources.AppContextHolder
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.agreement.AgreementActivity

class AgreementClickListener(
    val activity: AgreementActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 and 1 open the user and privacy agreements, 2 accepts them, anything else shows the decline dialog
        when (action) {
            0 -> {
                activity.showAgreementDialog("1")
            }

            1 -> {
                activity.showAgreementDialog("2")
            }

            2 -> {
                // The acceptance is saved before the activity closes. allowBack is also set on the
                // activity before finish is called.
                TvHomeConfig.setCompletedAgreement(true)
                activity.allowBack = true
                activity.finish()
            }

            else -> {
                val supportFragmentManager = activity.supportFragmentManager
                // findFragmentByTag gives null when nothing is registered under the tag, and it
                // may return another fragment type; the is-check covers both cases by creating a
                // fresh dialog.
                var dialog = supportFragmentManager.findFragmentByTag("AgreementNotDialog")
                if (dialog !is AgreementNotDialog) {
                    AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                    dialog = AgreementNotDialog()
                }
                // Guards against a repeated click showing a fragment that is already added under
                // the same tag.
                if (!dialog.isAdded) {
                    dialog.show(supportFragmentManager, "AgreementNotDialog")
                }
            }
        }
    }
}
