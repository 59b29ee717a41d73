/*
 * Implements one single-argument callback that chooses one of eleven unrelated jobs by `kind`.
 * Kinds 0–9 are matched exactly, and `else` takes every other value. The jobs are: binding a
 * pushed-file row, starting an update task, linking focus paths in two app dialogs, counting
 * failed network-forget attempts, building the countdown and create-group dialog contents,
 * handling a click in the add-to-group dialog, and placing the clock view for two home layouts.
 * `target` and `extra` must have the types that the chosen branch casts them to, or the cast
 * throws. Kinds 6 and 7 return the inflated root view for use as dialog content, and every other
 * kind returns `Unit`.
 */
package com.garlatia.tvhome.filemanager.ui.home.remotepush

import com.garlatia.tvhome.R
import adapter.ItemViewHolder
import android.app.Dialog
import android.os.CountDownTimer
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import app.resources.AppContextHolder as AppHolder
import app.file.FileOpenUtils as LaunchUtils
import app.databinding.BlurDialogBinding as DialogBlurTwoButtonBinding
import app.databinding.RebootDialogBinding as DialogCountdownBinding
import binding.DialogInputBinding
import app.databinding.AllAppDialogBinding as DialogTwoButtonBinding
import app.databinding.HomePageBinding as FragmentHomeStyleOneBinding
import app.databinding.HomeBinding2 as FragmentHomeStyleTwoBinding
import callback.CallbackAdapter
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import com.garlatia.tvhome.update.model.LauncherUpdateInfo
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import countdown.CountdownClickListener
import app.home.collectors.RebootCountdownTimer as DialogCountDownTimer
import app.appselect.HorizontalAppDialog as BlurTwoButtonDialog
import app.appselect.AllAppDialog as TwoButtonDialog
import eightbitlab.com.blurview.BlurView
import app.utils.ToastUtils as ContextExt
import app.focus.ConstraintBiasValue as FocusIndex
import app.focus.FocusManager as FocusScope
import app.focus.DimenUtils as ResUtil
import home.fragment.HomeFragment as HomeStyleOneFragment
import ui.home.coroutines.HomeFragment2 as HomeStyleTwoFragment
import keyboard.DoneActionListener
import app.support2.FocusChangeListener as KeyboardFocusListener
import keyboard.KeyboardUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.AppLog as LogUtil
import manager.AddAppGroupAction
import app.appmanager.adapter.AppListDialogFragment as AddAppGroupDialog
import manager.AppManagerAction
import app.appmanager.adapter.InputLengthWatcher as AppSearchTextWatcher
import app.appmanager.adapter.GroupCreateClickListener as ConfirmInputListener
import app.appmanager.adapter.DialogDismissClickListener as DismissDialogListener
import app.appmanager.adapter.FocusRequestRunnable as RequestFocusRunnable
import app.network.ui.ConfirmDialogFragment as NetworkRecheckDialog
import app.network.ui.NetworkInfoFragment as WifiRecheckDialog
import runnable.ViewRunnable
import app.background.tasks.openNetworkSettings
import updater.LauncherUpdater
import updater.UpdateInfoTask
import viewext.ConstraintEditor
import app.clean2.ImageLoader
import java.text.SimpleDateFormat

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] and [extra]
 * are the values captured for that behaviour.
 */
class RemotePushCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {
    /**
     * Needed for the generic casts of `extra` in kinds 6 (`Ref.ObjectRef<CountDownTimer>`) and 8
     * (`() -> Unit`).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Here `target` is a format pattern that takes the receive time first and the size text
        // second, and `extra` is the `SimpleDateFormat` used for the time.
        0 -> {
            // Binds a remote push file record to its list item
            val holder = p1 as ItemViewHolder
            val record = holder.model as RemotePushFileRecord
            val name = record.name
            (holder.findView(R.id.push_file_name) as TextView).text = name
            // A record that no longer exists shows the deleted-file string in place of the time
            // and size line, but it keeps its name and icon.
            if (record.exist) {
                val rcvTime = record.rcvTime
                val time = (extra as SimpleDateFormat).format(rcvTime)
                val size = record.size
                // A negative size becomes empty text, so the pattern still gets two arguments and
                // simply prints nothing for the size.
                val sizeText: String = if (size < 0L) {
                    ""
                } else {
                    val formatted = Formatter.formatFileSize(AppHolder.getApplication(), size)
                    // This only changes the unit label case, for example "12 kB" becomes "12 KB".
                    // Other units pass through unchanged.
                    formatted.replace("kB", "KB")
                }
                // Uses the default locale, so the placeholders in the pattern resource decide how
                // the time and size are laid out.
                val desc = String.format(target as String, time, sizeText)
                (holder.findView(R.id.push_file_desc) as TextView).text = desc
            } else {
                (holder.findView(R.id.push_file_desc) as TextView).setText(R.string.push_file_deleted)
            }
            val view = holder.findView(R.id.push_file_icon) as ImageView
            val type = record.type
            // The match is exact and case-sensitive. Folders are recognised only by the uppercase
            // "FOLDER", and any type not listed gets the generic file icon.
            val iconRes = when (type) {
                "picture" -> R.drawable.fm_default_picture
                "apk" -> R.drawable.fm_default_apk
                "pdf" -> R.drawable.fm_default_pdf
                "ppt" -> R.drawable.fm_default_ppt
                "txt" -> R.drawable.fm_default_txt
                "docx" -> R.drawable.fm_default_word
                "xlsx" -> R.drawable.fm_default_excel
                "music" -> R.drawable.fm_default_music
                "video" -> R.drawable.fm_default_video
                "FOLDER" -> R.drawable.fm_device_placeholder_icon
                else -> R.drawable.fm_default_file
            }
            ImageLoader.loadResWithRadius(view, iconRes, 0)
            Unit
        }
        // `launch` returns at once, and `UpdateInfoTask` runs later on the main dispatcher inside
        // the scope passed as `target`. Cancelling that scope stops it, and `extra` is the updater
        // handed to the task.
        1 -> {
            val info = p1 as LauncherUpdateInfo
            (target as CoroutineScope).launch(Dispatchers.Main, block = UpdateInfoTask(info, extra as LauncherUpdater))
            Unit
        }
        // Links the dialog's app list and tab list as two focus nodes that point at each other, so
        // focus can move between them. Both nodes are anchored on the dialog root.
        2 -> {
            val scope = p1 as FocusScope
            val fragment = target as TwoButtonDialog
            val first = FocusScope.buildPathNode(
                (fragment.binding as DialogTwoButtonBinding).appList,
                (fragment.binding as DialogTwoButtonBinding).root,
                null,
                null
            )
            // The app list path always starts at index 0.
            first.addPathElement(FocusIndex(0))
            val second = FocusScope.buildPathNode(
                (fragment.binding as DialogTwoButtonBinding).tabList,
                (fragment.binding as DialogTwoButtonBinding).root,
                null,
                null
            )
            // The value in the `IntRef` is read once, at this point. If the ref changes later,
            // this node still holds the old tab index.
            second.addPathElement(FocusIndex((extra as Ref.IntRef).element))
            val root: ConstraintLayout = (fragment.binding as DialogTwoButtonBinding).root
            // The nodes are registered with ids 0 and 1, and each names the other as its partner.
            // Dropping either call leaves focus unable to cross in that direction.
            scope.registerFocusNode(first, 0, root, second)
            val root2: ConstraintLayout = (fragment.binding as DialogTwoButtonBinding).root
            scope.registerFocusNode(second, 1, root2, first)
            Unit
        }
        // Same linking as kind 2, but for the blur dialog, so both nodes are anchored on its
        // `blurView` instead of the root.
        3 -> {
            val scope = p1 as FocusScope
            val fragment = target as BlurTwoButtonDialog
            val first = FocusScope.buildPathNode(
                (fragment.binding as DialogBlurTwoButtonBinding).appList,
                (fragment.binding as DialogBlurTwoButtonBinding).blurView,
                null,
                null
            )
            first.addPathElement(FocusIndex(0))
            val second = FocusScope.buildPathNode(
                (fragment.binding as DialogBlurTwoButtonBinding).tabList,
                (fragment.binding as DialogBlurTwoButtonBinding).blurView,
                null,
                null
            )
            second.addPathElement(FocusIndex((extra as Ref.IntRef).element))
            val blurView: BlurView = (fragment.binding as DialogBlurTwoButtonBinding).blurView
            scope.registerFocusNode(first, 0, blurView, second)
            val blurView2: BlurView = (fragment.binding as DialogBlurTwoButtonBinding).blurView
            scope.registerFocusNode(second, 1, blurView2, first)
            Unit
        }
        // Counts failed attempts to forget a network. Odd-numbered failures (1st, 3rd, …) show the
        // retry toast. Every second failure resets the counter and sends the user to the system
        // network settings.
        4 -> {
            Log.i("DialogRecheck", "\u5fd8\u8bb0\u7f51\u7edc\u5931\u8d25", null)
            val recheckDialog = target as NetworkRecheckDialog
            // The prefix increment writes back into the dialog's own `failCount` before the
            // comparison, so the count lasts across calls for as long as that dialog instance
            // lives.
            val count = ++recheckDialog.failCount
            val application = extra as MainApplication
            // After repeated failures send the user to the system network settings
            if (count >= 2) {
                // After the reset, the next failure counts as 1 again and gets the ordinary toast.
                recheckDialog.failCount = 0
                ContextExt.showToast(
                    application,
                    "\u65e0\u6743\u9650\u6267\u884c\u8be5\u64cd\u4f5c\uff0c\u8bf7\u901a\u8fc7\u7cfb\u7edf\u7f51\u7edc\u8bbe\u7f6e\u64cd\u4f5c",
                    0
                )
                application.openNetworkSettings(true, true)
            } else {
                ContextExt.showToastRes(application, R.string.wifi_forget_failed, 0)
            }
            Unit
        }
        // Same two-strike logic as kind 4, for `WifiRecheckDialog`. Each dialog keeps its own
        // `failCount`, so failures in one never count toward the other.
        5 -> {
            Log.i("DialogRecheck", "\u5fd8\u8bb0\u7f51\u7edc\u5931\u8d25", null)
            val recheckDialog = target as WifiRecheckDialog
            val count = ++recheckDialog.failCount
            val application = extra as MainApplication
            if (count >= 2) {
                recheckDialog.failCount = 0
                ContextExt.showToast(
                    application,
                    "\u65e0\u6743\u9650\u6267\u884c\u8be5\u64cd\u4f5c\uff0c\u8bf7\u901a\u8fc7\u7cfb\u7edf\u7f51\u7edc\u8bbe\u7f6e\u64cd\u4f5c",
                    0
                )
                application.openNetworkSettings(true, true)
            } else {
                ContextExt.showToastRes(application, R.string.wifi_forget_failed, 0)
            }
            Unit
        }
        // Builds the countdown dialog content and returns its root. The timer starts before the
        // view is shown.
        6 -> {
            val dialog = p1 as Dialog
            val activity = target as HomeActivity
            val binding = DialogCountdownBinding.inflate(activity.layoutInflater, null, false)
            val button = binding.btnCancel
            val layout: ConstraintLayout = binding.root
            // `CountDownTimer.start()` returns the timer itself, so `timer` is the running
            // instance.
            val timer: CountDownTimer = DialogCountDownTimer(binding, activity, dialog).start()
            val ref = extra as Ref.ObjectRef<CountDownTimer>
            // Stored in the shared ref so the click listeners below, and any key handler holding
            // the same ref, can cancel this timer. It must be set before any of those run.
            ref.element = timer
            // Posted, so it runs later on the UI thread instead of during inflation.
            button.post(ViewRunnable(4, button))
            // The cancel button and the root share the same ref and dialog but are given different
            // modes, 0 and 1.
            button.setOnClickListener(CountdownClickListener(ref, dialog, 0))
            layout.setOnClickListener(CountdownClickListener(ref, dialog, 1))
            layout
        }
        // Builds the create-group input dialog and returns its `BlurView` root as the content.
        // `extra` must be the `AppBean` that the confirm listener receives.
        7 -> {
            val dialog = p1 as Dialog
            val fragment = target as AppManagerFragment
            val binding = DialogInputBinding.inflate(fragment.layoutInflater)
            val title = ResUtil.getString(R.string.home_create_group, "getString(...)")
            binding.tvTitle.text = title
            val editText: EditText = binding.etInput
            editText.onFocusChangeListener = KeyboardFocusListener(0, editText)
            val action = AppManagerAction(fragment, 0)
            // Pressing the keyboard's done action is routed to `AppManagerAction` for the same
            // fragment.
            KeyboardUtil.setOnDoneListener(editText, DoneActionListener(action))
            // Focus is requested through a post, so it is asked for after the field has been laid
            // out.
            editText.post(RequestFocusRunnable(editText, 0))
            editText.addTextChangedListener(AppSearchTextWatcher(fragment, 1))
            val cancelButton: View = binding.btnCancel
            val root: BlurView = binding.root
            // Both the cancel button and the root use the same dismiss listener mode, so tapping
            // outside the input also closes the dialog.
            cancelButton.setOnClickListener(DismissDialogListener(dialog, 1))
            root.setOnClickListener(DismissDialogListener(dialog, 1))
            val confirmListener = ConfirmInputListener(binding, fragment, extra as AppBean, dialog) {}
            binding.btnConfirm.setOnClickListener(confirmListener)
            root
        }
        // Handles a click on an app in the add-to-group dialog, with three outcomes. The
        // group-1001 placeholder opens a nested picker. When all apps are shown, the click adds
        // the app to the current group and closes the dialog. Otherwise the app is launched.
        8 -> {
            val bean = p1 as AppBean
            val isPlaceHolder = bean.isPlaceHolder
            val groupDialog = target as AddAppGroupDialog
            if (isPlaceHolder && bean.groupId == 1001L) {
                val editable = groupDialog.isLargeGrid
                val childFragmentManager: FragmentManager = groupDialog.childFragmentManager
                // Looked up by tag first so that repeated clicks reuse one child dialog. A missing
                // fragment, or one of another type, leads to a new one being built.
                var fragment = childFragmentManager.findFragmentByTag("AddAppGroupDialog")
                if (fragment !is AddAppGroupDialog) {
                    LogUtil.debug("AndroidAutoSize", "NO CACHE")
                    val action = AddAppGroupAction(groupDialog, 1)
                    val viewModel = groupDialog.viewModel
                    val item = groupDialog.groupTitle
                    fragment = AddAppGroupDialog(viewModel, editable, item, true, action)
                }
                // Shows the dialog only if it is not already added, so a reused instance is not
                // added a second time.
                if (!fragment.isAdded) {
                    fragment.show(childFragmentManager, "AddAppGroupDialog")
                }
            } else if (groupDialog.showAllApps) {
                // Marked as changed before the add is requested, whatever the result.
                groupDialog.changed = true
                with(GlobalRepository) {
                    // `extra` is wrapped as the completion callback, and the app goes into the
                    // group shown by `groupTitle`.
                    bean.addToGroup(groupDialog.groupTitle.groupId, CallbackAdapter(21, extra as () -> Unit))
                }
                // Runs right after `addToGroup` returns, without waiting for the callback.
                // `dismissAllowingStateLoss` also works after the state has been saved.
                groupDialog.dismissAllowingStateLoss()
            } else {
                val context = groupDialog.requireContext()
                LaunchUtils.launchApp(context, bean.pkgName, 6)
            }
            Unit
        }
        // Places the clock view for the style-one home layout. A null `HomeInfo` leaves the
        // constraints untouched.
        9 -> {
            val editor = p1 as ConstraintEditor
            val info = target as HomeInfo?
            if (info != null) {
                // Bias 0 puts the clock at the start of its constraints, and bias 1 puts it at the
                // end. `clockPosition` 1 picks the start, and any other value picks the end.
                val bias = if (info.clockPosition == 1) 0.0f else 1.0f
                val set: ConstraintSet = editor.constraintSet()
                val viewId = editor.viewId
                set.setHorizontalBias(viewId, bias)
                val clockStyle = info.clockStyle
                val fragment = extra as HomeStyleOneFragment
                // Style 3 gets a square clock at 38% of the parent height with a 46 offset to the
                // quick menu. Every other style gets a 5.29:2.92 ratio with wrap-content height
                // and a 98 offset.
                if (clockStyle == 3) {
                    editor.constraintSet().setDimensionRatio(viewId, "1:1")
                    editor.constraintSet().constrainPercentHeight(viewId, 0.38f)
                    val quickMenu: HomeQuickMenu = (fragment.binding as FragmentHomeStyleOneBinding).homeQuickMenu
                    // The offset goes through `applyDimension` and is truncated with `toInt()`.
                    editor.alignTo(quickMenu, ResUtil.applyDimension(AppHolder.getApplication(), 1, 46, 0.5f).toInt())
                } else {
                    editor.constraintSet().setDimensionRatio(viewId, "5.29:2.92")
                    editor.constraintSet().constrainHeight(viewId, ConstraintSet.WRAP_CONTENT)
                    val quickMenu: HomeQuickMenu = (fragment.binding as FragmentHomeStyleOneBinding).homeQuickMenu
                    editor.alignTo(quickMenu, ResUtil.applyDimension(AppHolder.getApplication(), 1, 98, 0.5f).toInt())
                }
            }
            Unit
        }
        else -> {
            // Same clock placement as kind 9, but for the style-two fragment's binding. It runs
            // for every `kind` outside 0–9.
            val editor = p1 as ConstraintEditor
            val info = target as HomeInfo?
            if (info != null) {
                val bias = if (info.clockPosition == 1) 0.0f else 1.0f
                val set: ConstraintSet = editor.constraintSet()
                val viewId = editor.viewId
                set.setHorizontalBias(viewId, bias)
                val clockStyle = info.clockStyle
                val fragment = extra as HomeStyleTwoFragment
                if (clockStyle == 3) {
                    editor.constraintSet().setDimensionRatio(viewId, "1:1")
                    editor.constraintSet().constrainPercentHeight(viewId, 0.38f)
                    val quickMenu: HomeQuickMenu = (fragment.binding as FragmentHomeStyleTwoBinding).homeQuickMenu
                    editor.alignTo(quickMenu, ResUtil.applyDimension(AppHolder.getApplication(), 1, 46, 0.5f).toInt())
                } else {
                    editor.constraintSet().setDimensionRatio(viewId, "5.29:2.92")
                    editor.constraintSet().constrainHeight(viewId, ConstraintSet.WRAP_CONTENT)
                    val quickMenu: HomeQuickMenu = (fragment.binding as FragmentHomeStyleTwoBinding).homeQuickMenu
                    editor.alignTo(quickMenu, ResUtil.applyDimension(AppHolder.getApplication(), 1, 98, 0.5f).toInt())
                }
            }
            Unit
        }
    }
}
