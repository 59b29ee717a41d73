/*
 * Handles clicks in the quick menu. A menu item with a linked app opens it or queues its download;
 * a menu item without one starts the page in jumpPage. A weather item opens page 12, and null or
 * any other type is ignored.
 */
package app.home.menu

import android.view.View
import androidx.leanback.widget.Presenter
import app.background.tasks.ContextExt.startActivityByTypeDefault
import app.background.tasks.ContextExt.startSettingsActivity
import app.home.InstallManager
import app.leanback.select.ItemClickCallback
import app.resources.current
import torrimex.BackDownloadManager
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.model.CurrentWeatherInfo
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tv.base.data.ApkDownloadInfo
import app.file.FileOpenUtils

class MenuItemClickHandler(private val menu: HomeQuickMenu) : ItemClickCallback{
    override fun onItemClick(
        container: View,
        viewHolder: Presenter.ViewHolder?,
        item: Any?,
        position: Int
    ) {
        when(item){
            is MenuItemInfo->{
                //点击菜单项
                val menuItemInfo = item
                //先判断应用是否安装 未安装则判断是否有下载地址
                val jumpPkgInfo = menuItemInfo.jumpPkgInfo
                // A null package name becomes an empty string for both the install check and the
                // open call.
                if (jumpPkgInfo != null){
                    //表示当前为应用item
                    if (InstallManager.isInstalled(menu.context, jumpPkgInfo.packageName ?: "")){
                        FileOpenUtils.open(menu.context, jumpPkgInfo.packageName ?: "", 6)
                    }else{
                        // With no apkUrl the download is skipped, so clicking an app that is not
                        // installed does nothing.
                        if (!jumpPkgInfo.apkUrl.isNullOrEmpty()){
                            //加入下载队列
                            BackDownloadManager.pushDownload(
                                ApkDownloadInfo(
                                    jumpData = "",
                                    apkInfo = jumpPkgInfo
                                )
                            )
                        }
                    }
                }else{
                    // Page 1 goes to settings instead while the current config is not enabled, and
                    // the return skips the generic launch.
                    if (menuItemInfo.jumpPage == 1 && !MainApplication.instance.current().enabled){
                        startSettingsActivity(menu.context, false)
                        return
                    }
                    // Every other page, and page 1 when enabled, goes through the default
                    // launcher.
                    startActivityByTypeDefault(menuItemInfo.jumpPage, 4, menu.context, "out")
                }
            }
            is CurrentWeatherInfo->{
                //点击天气
                startActivityByTypeDefault(12, 12, menu.context, null)
            }
        }
    }
}
