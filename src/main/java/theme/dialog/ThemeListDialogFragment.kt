/*
 * A dialog that shows downloadable themes in a grid. init keeps the root transparent, sets key
 * handling and grid spacing, then fetches themes on the IO dispatcher. Back on Main, it either
 * fills the adapter, hides the host settings activity's content and posts a UiTask, or dismisses
 * itself. A network error or fewer than two themes leads to dismissal. onResume moves focus into
 * the grid.
 */
package theme.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.cleanup.UiTask
import app.dialog.DialogKeyListener
import app.home.dispatch.ActionDispatcher
import app.databinding.AppManagerOperationDialogFragment
import kotlinx.coroutines.Dispatchers
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.ThemeInfo
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.set.MainSettingActivity
import com.tv.base.ui.BaseDialogVBFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeListDialogFragment :
    BaseDialogVBFragment<AppManagerOperationDialogFragment>() {
    init {
        setStyle(STYLE_NORMAL, R.style.ThemeListDialog)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AppManagerOperationDialogFragment {
        return AppManagerOperationDialogFragment.bind(
            inflater.inflate(
                R.layout.theme_list_dialog,
                container,
                false
            )
        )
    }

    override fun init() {
        // The root stays transparent until enough themes arrive, so nothing is visible if the
        // dialog dismisses itself.
        binding.root.alpha = 0f
        dialog?.setOnKeyListener(DialogKeyListener(this, 2))
        // 48dp is converted to pixels and rounded by adding 0.5 before truncating. At density 2.0
        // this gives 96 + 0.5 = 96.5, which becomes 96.
        binding.themeGrid.horizontalSpacing = (
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f, requireContext().resources.displayMetrics
                )+ 0.5f).toInt()
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        lifecycleScope
            .launch(Dispatchers.IO) {
                val temp = arrayListOf<ThemeInfo>()
                // runCatching discards any exception, leaving temp empty, which leads to dismissal
                // below.
                runCatching {
                    val response = AppNetwork.getThemeInfo()
                    if (response.data?.themeList?.isNotEmpty() == true) {
                        response.data?.themeList?.let { temp.addAll(it) }
                    }
                }
                withContext(Dispatchers.Main) {
                    // size >= 2 already implies non-empty, so a single theme also dismisses the
                    // dialog.
                    if (temp.isNotEmpty() && temp.size >= 2) {
                        (activity as? MainSettingActivity)?.binding?.contentLayout?.alpha=0f
                        binding.root.alpha = 1f
                        val adapter=ThemeAdapter().apply {
                            setOnItemClickListener(ActionDispatcher(6, this@ThemeListDialogFragment))
                        }
                        binding.themeGrid.adapter = adapter
                        // The adapter is attached to the grid before its data is set and
                        // refreshed.
                        adapter.setData(temp)
                        adapter.notifyDataSetChanged()
                        binding.themeGrid.post(UiTask(24,this@ThemeListDialogFragment))
                    } else {
                        // dismissAllowingStateLoss is used because this can run after the
                        // fragment's state has been saved, when a plain dismiss would throw.
                        this@ThemeListDialogFragment.dismissAllowingStateLoss()
                    }
                }
            }
    }
    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume so key navigation starts inside the grid.
        binding.themeGrid.requestFocus()
    }
}
