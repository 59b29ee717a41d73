/*
 * Adapts many small callbacks to one function type. The constructor's id picks a branch in invoke,
 * and that branch casts both the captured value and the argument p1 to the types it expects.
 * Branches show toasts and delay follow-up actions, fill in intents handed to them, feed data to
 * adapters, move focus, or set positions. An id paired with the wrong captured type fails with a
 * ClassCastException when invoke runs, not when the object is built.
 */
package app.background.tasks

import com.garlatia.tvhome.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.appmanager.adapter.AppManagerRow
import app.base.BaseActivity
import app.focus.FocusAction as FocusListener
import app.utils.ToastUtils
import file.browse.FileItem
import app.filelist.ui.FileListFragment
import app.filelist.ui.ItemClickListener
import app.focus.ConstraintBiasValue
import app.focus.FocusManager
import app.home.dispatch.CityItemClickListener
import app.home.dispatch.CityPanelFragment
import app.home.dispatch.CityTabFragment
import app.home.dispatch.TvPresenterSelector
import home.fragment.RowHolder
import app.network.ui.ConfirmDialogFragment
import app.network.ui.NetworkInfoFragment
import app.network.ui.WifiSettingsFragment
import ui.list.ListRowView
import app.ui2.ItemViewHolder
import com.garlatia.tvhome.filemanager.ui.UpanTipActivity
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord
import com.garlatia.tvhome.service.RefreshService
import skin.SkinItemViewHolder
import skin.SkinViewModel
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerScrollView
import com.tv.base.ui.BaseVBActivity

/**
 * Function1 implementations dispatched by [kotlinFunctionId]; [captured] is the captured value.
 */
class ActionLambda2(
    private val kotlinFunctionId: Int,
    private val captured: Any?
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(p1: Any?): Unit {
        when (kotlinFunctionId) {
            0 -> {
                // This cast is unchecked, so a p1 that is not a function throws here. Id 1 instead
                // falls back to a no-op.
                val action = p1 as () -> Unit
                val activity = captured as BaseVBActivity<*>
                ToastUtils.showToast(activity, R.string.permission_grant_hint, Toast.LENGTH_SHORT)
                // The action runs on the activity's main looper 300 ms after the grant hint toast
                // is posted.
                Handler(activity.mainLooper).postDelayed({ action() }, 300L)
            }
            1 -> {
                val action = (p1 as? () -> Unit) ?: {}
                val activity = captured as BaseActivity
                // 1000 is passed as the toast duration, and the action is delayed by the same 1000
                // ms.
                ToastUtils.showToast(activity, R.string.permission_denied, 1000)
                Handler(activity.mainLooper).postDelayed({ action() }, 1000L)
            }
            2 -> {
                val fragment = captured as CityPanelFragment
                val citVM = fragment.viewModel
                // A null or empty city list replaces the data of an existing adapter with an empty
                // list. If no adapter exists yet, nothing happens.
                if (!citVM.cityList.value.isNullOrEmpty()) {
                    // The adapter is created, given its focus and click listeners, and attached to
                    // the grid only once. Later calls reuse it and only replace its data.
                    if (fragment.adapter == null) {
                        fragment.adapter = TvPresenterSelector(1)
                            .also { it.setOnItemFocusChangeListener(FocusListener(4, fragment)) }
                        fragment.adapter?.setOnItemClickListener(CityItemClickListener(fragment, 2))
                        fragment.binding.cityGrid.setAdapter(fragment.adapter)
                    }
                    val data = citVM.cityList.value
                    if (data != null) fragment.adapter?.setData(data)
                } else fragment.adapter?.setData(ArrayList())
            }
            3 -> {
                val fragment = captured as CityTabFragment
                fragment.refresh()
            }
            4 -> {
                val hasPermission = p1 as Boolean
                val activity = captured as UpanTipActivity
                // Only a denial finishes the activity; true leaves it running.
                if (!hasPermission) {
                    activity.finish()
                }
            }
            5 -> {
                val fileList = p1 as List<FileItem>?
                val fragment = captured as FileListFragment
                // Both null and an empty list show the failure info with an empty message. Only a
                // non-empty list reaches setupAdapter.
                if (fileList.isNullOrEmpty()) fragment.showFailInfo("")
                else fragment.setupAdapter(fileList)
            }
            6 -> {
                // Mutates the intent passed in rather than creating one. setDataAndType sets data
                // and type together, because setting either one alone clears the other.
                val intent = p1 as Intent
                val fileItem = captured as FileItem
                intent.action = Intent.ACTION_VIEW
                intent.setPackage("org.videolan.vlc")
                intent.setDataAndType(Uri.parse(fileItem.path), "video/*")
            }
            7 -> {
                val intent = p1 as Intent
                val activity = captured as Activity
                intent.action = "com.garlatia.tvhome.action.SCREENSAVER"
                // The intent is limited to this app's own package, so only a component inside it
                // can receive the screensaver action.
                intent.setPackage(activity.packageName)
                intent.putExtra("fromMyself", true)
            }
            8 -> {
                val service = p1 as RefreshService
                val callback = captured as (RefreshService) -> Unit
                callback.invoke(service)
            }
            9 -> {
                val intent = p1 as Intent
                val fileRecord = captured as RemotePushFileRecord
                // Same intent setup as id 6, but the path comes from the remote push record.
                intent.action = Intent.ACTION_VIEW
                intent.setPackage("org.videolan.vlc")
                val fileUri = Uri.parse(fileRecord.path)
                intent.setDataAndType(fileUri, "video/*")
            }
            10 -> {
                Log.i("DialogRecheck", "忘记网络成功", null)
                val fragment = captured as ConfirmDialogFragment
                // preference is cleared before dismissing. dismissAllowingStateLoss still
                // dismisses after the state is saved.
                fragment.preference = null
                fragment.dismissAllowingStateLoss()
            }
            11 -> {
                Log.i("DialogRecheck", "忘记网络成功", null)
                val fragment = captured as NetworkInfoFragment
                // lastState is reset to 0 before the back press. If the fragment is detached,
                // activity is null and no back press happens.
                fragment.lastState = 0
                fragment.activity?.onBackPressed()
            }
            12 -> {
                val fragment = captured as WifiSettingsFragment
                val listRecycler = fragment.binding.list
                val container = fragment.binding.root as ViewGroup
                // Builds a focus path from the list inside the root view and appends a bias
                // constraint of 1. The target is then resolved within the root; if no view
                // matches, focus stays where it is.
                val path = FocusManager.buildPathNode(listRecycler, container, null, null)
                path.addPathElement(ConstraintBiasValue(1))
                val publicButton = fragment.binding.root as ViewGroup
                path.path.findView(publicButton)?.requestFocus()
            }
            13 -> {
                val activity = captured as SwitchSkinActivity
                // The list always starts with "default", followed by any album paths. For example,
                // albumPaths [a, b] gives [default, a, b], and null or empty gives [default].
                val adapterList = arrayListOf("default")
                val viewModel = activity.viewModel as SkinViewModel
                if (!viewModel.albumPaths.value.isNullOrEmpty()) {
                    adapterList.addAll(viewModel.albumPaths.value!!)
                }
                val listRowView = ListRowView(activity.lifecycleScope)
                // The click listener holds the same list object later passed to setData, so its
                // positions line up with the shown items.
                listRowView.setOnItemClickListener(ItemClickListener(activity, adapterList, 1))
                activity.binding.skinGrid.setAdapter(listRowView)
                listRowView.setData(adapterList)
                activity.binding.skinGrid.requestFocus()

                // 隐藏当前选中相册图片的选中标记
                val senderInfoView = activity.binding.albumGrid.layoutManager
                    ?.findViewByPosition(activity.binding.albumGrid.selectedPosition)
                // If the selected album item has no laid-out view, for example because it is
                // scrolled off screen, no check mark is hidden.
                senderInfoView?.let { view ->
                    val viewHolder = activity.binding.albumGrid.getChildViewHolder(view)
                    // Only a Leanback bridge holder wrapping a SkinItemViewHolder has the check
                    // box to hide; any other holder is left alone.
                    if (viewHolder is ItemBridgeAdapter.ViewHolder && viewHolder.viewHolder is SkinItemViewHolder) {
                        (viewHolder.viewHolder as SkinItemViewHolder).binding.skinRow.checkBox.visibility = View.GONE
                    }
                }
            }
            14 -> {
                val position = p1 as Int
                // A null holder or a null host skips the update.
                val rowHolder = captured as RowHolder?
                rowHolder?.host?.setPosition(position)
            }
            15 -> {
                val scrollView = p1 as AppManagerScrollView
                val onScroll = captured as () -> Unit
                // Scrolls back to the top-left corner before running the captured action.
                scrollView.smoothScrollTo(0, 0)
                onScroll.invoke()
            }
            16 -> {
                val position = p1 as Int
                (captured as AppManagerRow?)?.binding?.setPosition(position)
            }
            else -> {
                // Any id other than 0 through 16, including negatives, lands here and expects an
                // Int argument.
                val position = p1 as Int
                (captured as ItemViewHolder?)?.binding?.setPosition(position)
            }
        }
    }
}
