/*
 * Routes item clicks from many lists to per-screen handling. Each ActionDispatcher is built with a
 * numeric kind that selects a branch, and with a target that the branch casts to the screen,
 * dialog or adapter it acts on. Kind and target must match, because every cast is unchecked and a
 * mismatch throws ClassCastException. Most branches first check the type of the clicked data or
 * holder and quietly ignore anything else. The branches save selections through TvHomeConfig,
 * rebind changed adapter rows, launch installed apps through FileOpenUtils, or start install and
 * jump flows through AppInstaller with callbacks bound to the clicked holder.
 */
package app.home.dispatch

import com.garlatia.tvhome.R
import android.view.View
import androidx.leanback.widget.Presenter
import androidx.viewpager2.widget.ViewPager2
import app.appmanager.adapter.AppGroupDialogFragment2
import app.appmanager.adapter.AppManagerRow
import app.appmanager.adapter.AppSelectDialogFragment
import app.appselect.AllAppDialog
import app.appselect.AppSelectHorizontalDialog
import app.appselect.ChannelEntry
import app.appselect.HorizontalAppDialog
import app.background.tasks.ActionCallback
import app.background.tasks.AppInstaller
import app.background.tasks.ContextExt
import ui.list.ListRowView as BootAppAdapter
import app.databinding.AppManagerOperationDialogFragment
import app.databinding.DetailBinding
import app.databinding.HomeBinding
import app.dialog.DismissAction
import app.file.FileOpenUtils
import app.home.InstallManager
import app.home.collectors.AppGridController
import app.home.collectors.BindingBridge
import app.home.collectors.FlagSetterAction
import app.home.collectors.IntSetterCallback
import app.leanback.select.ItemClickCallback
import app.log.AppLog as Logger
import app.network.ui.WifiSettingsFragment
import app.resources.AppContextHolder
import app.resources.ButtonBarViewModel
import app.screensaver.ScreensaverFragment
import screensaver.ScreenSaverType as ScreensaverTypeItem
import app.screensaver.ScreensaverUploadDialog
import app.settings.MainSettingFragment
import app.settings.items.SettingItem
import app.settings.items.SettingsTabFragment
import app.settings.items.ToggleSettingItem
import app.ui2.ItemViewHolder
import app.ui2.MediaPageFragment
import app.ui3.ContainerFragment
import app.ui3.GridPromoteViewHolder
import app.ui3.PromoteInfoSetter
import app.utils.ToastUtils
import com.google.gson.JsonObject
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.ThemeInfo
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.ui.home.AppInfo
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.ui.home.SubPromoteInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import home.fragment.HomeFragment
import home.fragment.RowHolder
import theme.dialog.ThemeAdapter
import theme.dialog.ThemeListDialogFragment

/**
 * kind picks the branch in onItemClick: values 0 to 14 each have their own branch, and any other
 * value falls through to the ContainerFragment branch at the end.
 */
class ActionDispatcher(val kind: Int, val target: Any) : ItemClickCallback {
    /**
     * container is only used for its context (kind 1), holder only feeds install callbacks, and
     * position is read as a page, a row to rebind or a lookup key depending on the branch.
     */
    override fun onItemClick(container: View, holder: Presenter.ViewHolder?, data: Any?, position: Int) {
        when (kind) {
            0 -> {
                val fragment = target as CityTabFragment
                if (data is String && data == "add") {
                    // The count comes from the cities LiveData value, and a null value counts as
                    // 0. The add dialog is therefore refused only once 9 or more cities exist.
                    val list = fragment.dataManager.cities.value as List<*>?
                    if ((list?.size ?: 0) >= 9) {
                        ToastUtils.showRes(AppContextHolder.context, R.string.weather_city_limit, 0)
                    } else {
                        // The dialog is shown only while the fragment has an activity; if it is
                        // detached, the click does nothing.
                        val activity = fragment.activity
                        if (activity != null) {
                            val fm = activity.supportFragmentManager
                            if (fm != null) {
                                AddCityDialog().show(fm, "AddCityDialog")
                            }
                        }
                    }
                } else {
                    // Grid position 0 is the "add" entry, so pages are shifted by one
                    val page = position - 1
                    // The tab strip and the pager are moved to the same page, the pager jump is
                    // not animated, and CityTabRunnable kind 1 runs 50 ms later. Example: position
                    // 3 selects page 2.
                    fragment.focusView.setSelectedPosition(page)
                    fragment.viewPager.setCurrentItem(page, false)
                    fragment.viewPager.postDelayed(CityTabRunnable(fragment, 1), 50L)
                }
            }
            1 -> {
                if (data is SettingItem) {
                    val fragment = target as SettingsTabFragment
                    if (fragment is MainSettingFragment) {
                        val activity = fragment.activity as? MainSettingActivity
                        // Item id 13 on the main settings screen finishes MainSettingActivity. The
                        // id is then still passed to startActivityByType, together with the
                        // fragment's child manager and the tag "set".
                        if (activity != null && data.id == 13) {
                            activity.finish()
                        }
                    }
                    ContextExt.startActivityByType(container.context, data.id, fragment.childFragmentManager, "set")
                } else if (data is ToggleSettingItem) {
                    // A toggle flips only when it has a condition and that condition returns true;
                    // a null condition leaves the checked state unchanged.
                    val condition = data.toggleCondition
                    if (condition != null) {
                        if (condition()) {
                            data.updateChecked(!data.checked)
                        }
                    }
                }
            }
            2 -> {
                if (data is ChannelEntry) {
                    val lambda = target as AppSelectHorizontalDialog
                    val pkg = data.pkgName
                    // An installed, non-empty package is launched directly. Otherwise the entry is
                    // stored on the dialog as callback before showAppDialog is called.
                    if (pkg.isNotEmpty() && InstallManager.isInstalled(lambda.requireContext(), pkg)) {
                        FileOpenUtils.launchApp(lambda.requireContext(), pkg, 6)
                    } else {
                        lambda.callback = data
                        lambda.showAppDialog()
                    }
                }
            }
            3 -> {
                if (data is AppBean) {
                    val lambda = target as AllAppDialog
                    // The listener hears the selection before the dialog closes.
                    // dismissAllowingStateLoss avoids the IllegalStateException that a plain
                    // dismiss throws after state has been saved.
                    lambda.listener?.onSelected(data)
                    lambda.dismissAllowingStateLoss()
                }
            }
            4 -> {
                if (data is AppBean) {
                    val lambda = target as HorizontalAppDialog
                    // This is the same selection flow as kind 3, for the horizontal dialog.
                    lambda.listener?.onSelected(data)
                    lambda.dismissAllowingStateLoss()
                }
            }
            5 -> {
                if (data is AppBean) {
                    // The boot package is saved first. Then both the clicked row and the row the
                    // adapter reports as selectedPosition are rebound, so both selection marks
                    // redraw.
                    TvHomeConfig.setBootIn(data.pkgName)
                    val bootAdapter = target as BootAppAdapter
                    bootAdapter.notifyItemChanged(position)
                    bootAdapter.notifyItemChanged(bootAdapter.selectedPosition)
                }
            }
            6 -> {
                if (data is ThemeInfo) {
                    // A theme whose type is not in supportedThemeTypes only shows a text toast
                    // with the theme name. Picking the type that is already active does nothing.
                    if (ButtonBarViewModel.supportedThemeTypes.contains(data.themeType)) {
                        val currentType = AppContextHolder.currentTheme.themeType
                        if (data.themeType != currentType) {
                            // Both the theme info and its type are saved before the list is
                            // refreshed and the screen is closed.
                            TvHomeConfig.setUserThemeInfo(data)
                            TvHomeConfig.setHomeTheme(data.themeType)
                            val themeDialog = target as ThemeListDialogFragment
                            val hViewBinding = themeDialog.binding as AppManagerOperationDialogFragment
                            // If the list has no ThemeAdapter, the row refresh is skipped, but the
                            // theme stays saved and the screen still closes.
                            val hAdapter = hViewBinding.themeList.adapter as? ThemeAdapter
                            hAdapter?.let {
                                it.notifyItemChanged(position)
                                it.notifyItemChanged(it.selectedPosition)
                            }
                            // Inside MainSettingActivity the whole activity finishes; anywhere
                            // else only this dialog is dismissed.
                            if (themeDialog.activity is MainSettingActivity) {
                                themeDialog.activity?.finish()
                            } else {
                                themeDialog.dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        ToastUtils.showText(AppContextHolder.context, "当前版本不支持" + data.name, 0)
                    }
                }
            }
            7 -> {
                // Clicks within 500 ms of the last recorded click are dropped. The time is
                // recorded on every click, dropped ones included, so taps kept under 500 ms apart
                // stay ignored. Example: taps at 0, 300 and 600 ms, with the first accepted: 300 -
                // 0 = 300 and 600 - 300 = 300, so both later taps are dropped.
                val jCurrentTimeMillis = System.currentTimeMillis()
                val hB2 = target as WifiSettingsFragment
                if (jCurrentTimeMillis - hB2.lastUpdateTime > 500L) {
                    hB2.onItemClick(data!!)
                }
                hB2.lastUpdateTime = System.currentTimeMillis()
            }
            8 -> {
                val fragment = target as ScreensaverFragment
                // An Int item is a screensaver time value. It is saved, and the clicked row plus
                // the row at selectedTimePosition are rebound.
                if (data is Int) {
                    TvHomeConfig.setScreenSaverTime((data as Number).toInt())
                    fragment.settingAdapter.notifyItemChanged(position)
                    val settingAdapter = fragment.settingAdapter
                    settingAdapter.notifyItemChanged(settingAdapter.selectedTimePosition)
                }
                if (data is ScreensaverTypeItem) {
                    val type = data.type
                    // Type 2 opens the upload dialog instead of saving the type here. The dialog
                    // gets a DismissAction built from the item, the fragment and the position.
                    if (type == 2) {
                        val fm = fragment.childFragmentManager
                        // A dialog already registered under the tag is reused, and a new one is
                        // created only when none is found. show is skipped while the dialog is
                        // added, because adding the same fragment twice throws.
                        var dialog = fm.findFragmentByTag("DialogScreensaverUpload")
                        if (dialog !is ScreensaverUploadDialog) {
                            Logger.log("AndroidAutoSize", "NO CACHE")
                            dialog = ScreensaverUploadDialog()
                        }
                        dialog.setDismissCallBack(DismissAction(data, fragment, position, 2))
                        if (!dialog.isAdded) {
                            dialog.show(fm, "DialogScreensaverUpload")
                        }
                    } else {
                        // Any other type is saved at once, and the clicked row and the
                        // selectedTypePosition row are rebound.
                        TvHomeConfig.setScreenSaverType(type)
                        fragment.settingAdapter.notifyItemChanged(position)
                        val settingAdapter = fragment.settingAdapter
                        settingAdapter.notifyItemChanged(settingAdapter.selectedTypePosition)
                    }
                }
            }
            9 -> {
                val appGridController = target as AppGridController
                // The item is read from the controller's adapter at position, not from data. A
                // null adapter or an item that is not AppInfo ignores the click.
                val item = appGridController.adapter?.getItem(position)
                if (item is AppInfo) {
                    // allData items scroll to page 1, but only when the activity has a view_pager
                    // view and is a HomeActivity; in any other case nothing happens.
                    if (item.allData()) {
                        val hActivity = appGridController.owner.requireActivity()
                        val hViewPager = hActivity.findViewById<ViewPager2>(R.id.view_pager)
                        if (hViewPager != null) {
                            (hActivity as? HomeActivity)?.scrollToPage(1)
                        }
                    } else if (item.haveData()) {
                        // For items with data, appState picks the action. States 1 and 2 start an
                        // install flow when the holder is a BindingBridge and jumpValue is set.
                        // State 5 launches the replacement app, state 6 launches the package named
                        // in jumpValue, and any other state opens the app selector for this
                        // position.
                        when ((item.appState.value as Number).toInt()) {
                            1, 2 -> if (holder is BindingBridge) {
                                val jumpValue = item.jumpValue
                                if (jumpValue != null) {
                                    // Each callback wraps the holder with a numeric code. The same
                                    // pattern, with other codes, recurs in kinds 10, 11 and 14 and
                                    // in the default branch.
                                    AppInstaller.startInstallFlow(
                                        jumpValue,
                                        IntSetterCallback(holder, 0),
                                        FlagSetterAction(holder, 0),
                                        FlagSetterAction(holder, 1),
                                        FlagSetterAction(holder, 2),
                                        ActionCallback(2, appGridController, item)
                                    )
                                }
                            }
                            // State 5 relies on replacedAppBean holding a value; the !! throws
                            // when it is empty.
                            5 -> FileOpenUtils.launchApp(appGridController.application, item.replacedAppBean.value!!.pkgName, 6)
                            6 -> {
                                // packageName is read only from a JSON object jumpValue. A missing
                                // field, a non-object value or any exception leaves the empty
                                // string, which is still passed to launchApp.
                                var pkgFromJump: String = ""
                                try {
                                    val je = item.jumpValue
                                    if (je != null && je.isJsonObject) {
                                        pkgFromJump = (je as JsonObject).get("packageName")?.asString ?: ""
                                    }
                                } catch (_: Throwable) {}
                                FileOpenUtils.launchApp(appGridController.application, pkgFromJump, 6)
                            }
                            else -> appGridController.showAppSelectDialog(position)
                        }
                    } else if (item.replacedAppBean.value != null) {
                        // Without data, a stored replacement app is launched; with neither data
                        // nor a replacement, the selector dialog opens.
                        FileOpenUtils.launchApp(appGridController.application, item.replacedAppBean.value!!.pkgName, 6)
                    } else {
                        appGridController.showAppSelectDialog(position)
                    }
                }
            }
            10 -> {
                // Promotions on home rows go straight to dispatchInstall with the row holder; any
                // other data or holder type is ignored.
                if (data is PromoteInfo && holder is RowHolder) {
                    val fragment = target as HomeFragment
                    AppInstaller.dispatchInstall(
                        data.jumpType, data.jumpImg, data.jumpValue, fragment.childFragmentManager,
                        IntSetterCallback(holder, 1),
                        FlagSetterAction(holder, 3),
                        FlagSetterAction(holder, 4),
                        FlagSetterAction(holder, 5),
                        ActionCallback(3, fragment, data)
                    )
                }
            }
            11 -> {
                // This is the same install dispatch for promotions in app manager rows, with
                // holder codes 2 and 6 to 8 and ActionCallback kind 4.
                if (data is SubPromoteInfo && holder is AppManagerRow) {
                    val fragment = target as AppManagerFragment
                    AppInstaller.dispatchInstall(
                        data.jumpType, data.jumpImg, data.jumpValue, fragment.childFragmentManager,
                        IntSetterCallback(holder, 2),
                        FlagSetterAction(holder, 6),
                        FlagSetterAction(holder, 7),
                        FlagSetterAction(holder, 8),
                        ActionCallback(4, fragment, data)
                    )
                }
            }
            12 -> {
                // Kinds 12 and 13 only launch the clicked app; data that is not an AppBean is
                // ignored.
                val app = data as? AppBean
                if (app != null) {
                    FileOpenUtils.launchApp((target as AppSelectDialogFragment).requireContext(), app.pkgName, 6)
                }
            }
            13 -> {
                val app = data as? AppBean
                if (app != null) {
                    FileOpenUtils.launchApp((target as AppGroupDialogFragment2).requireContext(), app.pkgName, 6)
                }
            }
            14 -> {
                if (data is PromoteInfo && holder is ItemViewHolder) {
                    val fragment = target as MediaPageFragment
                    // Jump type 3 scrolls the home pager to page 1 instead of opening anything,
                    // and only when a view_pager view exists.
                    if (data.jumpType == 3) {
                        val hViewPager = fragment.requireActivity().findViewById<ViewPager2>(R.id.view_pager)
                        if (hViewPager != null) {
                            (fragment.homeActivity.value as HomeActivity?)?.scrollToPage(1)
                        }
                    } else {
                        // The package is looked up by position as a string key. The app is
                        // launched only if the promotion is not locked and that package is
                        // installed; otherwise the install or jump flow runs. Example: position 2
                        // reads key "2".
                        val fragment2 = MediaPageFragment.pkgNames[position.toString()]
                        if (!data.locked() && fragment2 != null && fragment2.isNotEmpty() && InstallManager.isInstalled(fragment.requireContext(), fragment2)) {
                            FileOpenUtils.launchApp(fragment.requireContext(), fragment2, 6)
                        } else {
                            AppInstaller.dispatchInstall(
                                data.jumpType, data.jumpImg, data.jumpValue, fragment.childFragmentManager,
                                IntSetterCallback(holder, 3),
                                FlagSetterAction(holder, 9),
                                FlagSetterAction(holder, 10),
                                FlagSetterAction(holder, 11),
                                ActionCallback(9, fragment, data)
                            )
                        }
                    }
                }
            }
            else -> {
                // Any unmatched kind lands here, and expects a ContainerFragment target and a
                // GridPromoteViewHolder.
                if (data is PromoteInfo && holder is GridPromoteViewHolder) {
                    val fragment = target as ContainerFragment
                    if (data.jumpType == 3) {
                        val hViewPager = fragment.requireActivity().findViewById<ViewPager2>(R.id.view_pager)
                        if (hViewPager != null) {
                            (fragment.homeActivity.value as HomeActivity?)?.scrollToPage(1)
                        }
                    } else {
                        val binding = holder.binding
                        // Home rows are keyed three slots further than detail rows
                        val fragment2 = if (binding is HomeBinding) {
                            // Example: position 1 reads key "4" in a home row, but key "1" in a
                            // detail row.
                            ContainerFragment.pkgNames[(position + 3).toString()]
                        } else {
                            ContainerFragment.pkgNames[position.toString()]
                        }
                        if (!data.locked() && fragment2 != null && fragment2.isNotEmpty() && InstallManager.isInstalled(fragment.requireContext(), fragment2)) {
                            FileOpenUtils.launchApp(fragment.requireContext(), fragment2, 6)
                        } else if (binding is HomeBinding) {
                            // Only HomeBinding and DetailBinding holders get an install flow. The
                            // two differ in their holder codes and in the PromoteInfoSetter flag,
                            // 0 or 1. Any other binding type does nothing.
                            AppInstaller.dispatchInstall(
                                data.jumpType, data.jumpImg, data.jumpValue, fragment.childFragmentManager,
                                IntSetterCallback(holder, 4),
                                FlagSetterAction(holder, 12),
                                FlagSetterAction(holder, 13),
                                FlagSetterAction(holder, 14),
                                PromoteInfoSetter(fragment, data, 0)
                            )
                        } else if (binding is DetailBinding) {
                            AppInstaller.dispatchInstall(
                                data.jumpType, data.jumpImg, data.jumpValue,
                                fragment.childFragmentManager,
                                IntSetterCallback(holder, 5),
                                FlagSetterAction(holder, 15),
                                FlagSetterAction(holder, 16),
                                FlagSetterAction(holder, 17),
                                PromoteInfoSetter(fragment, data, 1)
                            )
                        }
                    }
                }
            }
        }
    }
}
