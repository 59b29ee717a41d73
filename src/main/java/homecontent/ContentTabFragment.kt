package homecontent

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garlatia.tvhome.ui.home.HomeActivity
import com.tv.base.ui.BaseVBFragment
import databinding.ContentTabBinding

/**
 * A home content page of another version's layout set (layout fragment_content_tab): its page-down tip
 * and first focus view, which ActionHandler reads on a D-pad overstep to turn to the app manager page
 * through [homeActivity].
 */
class ContentTabFragment : BaseVBFragment<ContentTabBinding>() {
    /** Null when the host is any other activity. */
    val homeActivity: Lazy<HomeActivity?> = lazy { activity as? HomeActivity }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ContentTabBinding =
        ContentTabBinding.inflate(inflater, container, false)
}
