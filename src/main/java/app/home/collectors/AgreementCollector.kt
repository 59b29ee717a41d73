package app.home.collectors

import android.content.Intent
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.agreement.AgreementActivity
import kotlinx.coroutines.CoroutineScope

/** Opens the agreement screen over the home screen while the agreement is not yet accepted. */
class AgreementCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!TvHomeConfig.isCompletedAgreement() && MainApplication.currentActivity !is AgreementActivity) {
            activity.startActivity(Intent(activity, AgreementActivity::class.java))
        }
    }
}
