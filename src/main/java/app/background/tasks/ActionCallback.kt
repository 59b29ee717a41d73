/*
 * Wraps one deferred action in a zero-argument function: the constructor stores a case index, an
 * owner and a value, and invoke picks the action by that index. Index 0 returns the result of
 * PermissionUtil.tryPermissions. Index 1 checks a 30-minute reboot window and may close a
 * screensaver and show a dialog. Index 5 builds a RemotePushCallback, and the other indexes store
 * the value into a field of the owner. The owner and value must have the types the chosen index
 * casts them to, or invoke throws ClassCastException.
 */
package app.background.tasks

import android.content.Context
import app.dialog.Dialogs
import app.home.collectors.AppGridController
import app.appmanager.adapter.AppListDialogFragment
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.model.RestartInfo
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushEventHandler
import com.garlatia.tvhome.screensaver.ActivityScreensaverStatic
import com.garlatia.tvhome.ui.home.AppInfo
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.ui.home.SubPromoteInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import java.util.Calendar
import kotlin.jvm.internal.Ref
import app.ui2.MediaPageFragment
import app.clean2.PermissionUtil
import home.promote.HomeNormalClockContentFragment
import home.promote.HomePromoteFragment
import home.promote.PromoteFragment
import app.focus.SystemTimeSync as TimeSync

class ActionCallback(val caseIndex: Int, val owner: Any?, val value: Any?): Function0<Any>{
    override fun invoke(): Any {
        return when(caseIndex){
             0 -> PermissionUtil.tryPermissions(owner as Context, value as ArrayList<*>)
             1 -> {
                 // When a synced time exists, the stored ForeverConfig.diffTime offset is added,
                 // so the window is checked against the offset clock instead of the raw device
                 // clock.
                 val nowtime = if (TimeSync.syncedTime != null) {
                     System.currentTimeMillis() + ForeverConfig.diffTime
                 } else {
                     System.currentTimeMillis()
                 }
                 val activity = owner as HomeActivity
                 // A stored "RebootTime" of -1, the default when the key is absent, counts as no
                 // stored time; the RestartInfo time from value is then used, and value is cast
                 // only on that path.
                 var rebootTime = activity.lazyInit.value.getLong("RebootTime", -1L).takeIf { it != -1L }
                 if (rebootTime == null) {
                     val c = Calendar.getInstance()
                     c.timeInMillis = (value as RestartInfo).restartTimeMillis
                     // A restart time whose window has already ended moves one day ahead, e.g. 03:00
                     // checked at 10:00 becomes 03:00 the next day.
                     if (c.timeInMillis + 30 * 60_000 < nowtime) {
                         c.add(Calendar.DAY_OF_MONTH, 1)
                     }
                     rebootTime = c.timeInMillis
                 }
                 // The window runs from just after rebootTime to 30 minutes later: with rebootTime
                 // 03:00, a check at 03:10 shows the dialog, while exactly 03:00 or 03:31 does
                 // nothing.
                 if (nowtime > rebootTime && nowtime <= (rebootTime + 30 * 60_000) && TvHomeConfig.isSupportReboot()) {
                     //如果处于屏保也得直接回到首页
                     val stat = MainApplication.topActivity as? ActivityScreensaverStatic
                     stat?.finish()
                     val ref = Ref.ObjectRef<Any?>()
                     // The same ref object goes to both the handler and the callback built for the
                     // dialog, and the window type comes from PermissionUtil for the application
                     // context.
                     Dialogs.create(activity, 0, RemotePushEventHandler(2, ref), PermissionUtil.getOverlayWindowType(activity.applicationContext), RemotePushCallback(6, activity, ref)).show()
                 }
                 Unit
             }
             // Indexes 2, 3, 4, 6, 7, 8 and the else branch only assign value, which may be null,
             // to one field of the owner and return Unit.
             2 -> {
                 (owner as AppGridController).pendingApp = (value as AppInfo?)
                 Unit
             }
             3 -> {
                 (owner as home.fragment.HomeFragment).promoteInfo = (value as PromoteInfo?)
                 Unit
             }
             4 -> {
                 (owner as AppManagerFragment).pendingPromote = (value as SubPromoteInfo?)
                 Unit
             }
             // Returns the new RemotePushCallback without invoking it or value.
             5 -> RemotePushCallback(8, owner as AppListDialogFragment, value as Function0<*>)
             6 -> {
                 (owner as HomePromoteFragment).promoteInfo = value as PromoteInfo?
                 Unit
             }
             7 -> {
                 (owner as HomeNormalClockContentFragment).promoteInfo = value as PromoteInfo?
                 Unit
             }
             8 -> {
                 (owner as PromoteFragment).currentPromote = (value as PromoteInfo?)
                 Unit
             }
             else -> {
                 (owner as MediaPageFragment).promoteInfo = value as PromoteInfo?
                 Unit
             }
        }
    }
}
