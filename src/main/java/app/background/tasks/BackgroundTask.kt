/*
 * Defines suspending task bodies, each run with a CoroutineScope receiver, that keep app-wide
 * observers in step with flows such as network state, lock info, domain and user mode, and that
 * run delayed or repeating upkeep. Most tasks pass each new flow value to one handler through
 * collectLatest, which cancels a still-suspended handler run when a newer value arrives. The
 * notice task schedules its own next run through a Handler. The time-sync task loops only while
 * the UI has been active in the last 300 seconds.
 */
package app.background.tasks

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.delay
import android.os.SystemClock
import android.util.Log
import app.resources.AppContextHolder
import com.efs.sdk.base.core.util.NetworkUtil
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.network.AppNetwork
import com.tv.base.data.DomainMan
import app.cache.CacheConfigHolder as DiskCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import netinit.NetworkInit
import observer.DomainObserver
import observer.UserModeObserver
import service.LockManager
import notice.NoticeManager as NoticeLooper
import app.net.probe.NetworkStartupTask
import app.focus.SystemTimeSync as TimeSync

//网络状态每次变化都在主线程处理
val networkStateTask: suspend CoroutineScope.() -> Unit = {
    MainApplication.networkState.collectLatest { _: Boolean ->
        withContext(Dispatchers.Main) {
            // The switch to Main happens inside collectLatest, so a newer state cancels a
            // still-pending switch and only the latest state is handled.
            onNetworkStateChanged()
        }
    }
}

//延时8秒，等待网络状态后在主线程初始化
val networkStartupTask: suspend CoroutineScope.() -> Unit = {
    delay(8000L)
    MainApplication.networkState.collectLatest {
        NetworkStartupTask.onNetworkState(it)
    }
    withContext(Dispatchers.Main) {
        NetworkStartupTask.initOnMain()
    }
}

//延时10分钟后整理各个磁盘缓存
val diskCacheTrimTask: suspend CoroutineScope.() -> Unit = {
    delay(600000L)
    DiskCacheManager.init()
    DiskCacheManager.trimCache(DiskCacheManager.mRomFileCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mApkFileCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mUpdateCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mVideoCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mAudioFileCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mNetworkCacheConfigure)
    DiskCacheManager.trimCache(DiskCacheManager.mSkinCacheConfigure)
}

//拉取一次通知，然后通过Handler安排下一次
val noticeLoopTask: suspend CoroutineScope.() -> Unit = {
    Log.i("NoticeLooper", "loop", null)
    try {
        val ret = AppNetwork.getNoticeInfo()
        NoticeLooper.handleNotices(ret.data)
    } catch (e: Throwable) {
        // Errors are logged and swallowed, so the next loop below is still scheduled after a
        // failed fetch.
        Log.w("NoticeLooper", "loop", e)
    }
    NoticeLooper.handler.sendEmptyMessageDelayed(0, NoticeLooper.loopInterval)
}

val lockInfoTask: suspend CoroutineScope.() -> Unit = {
    ForeverConfig.getLockInfo().collectLatest {
        LockManager.onLockInfo(it)
    }
}

val domainObserveTask: suspend CoroutineScope.() -> Unit = {
    DomainMan.getCurDomainFlow().collectLatest {
        DomainObserver.onDomainChanged(it)
    }
}

val userModeObserveTask: suspend CoroutineScope.() -> Unit = {
    TvHomeConfig.getUserMode().collectLatest {
        UserModeObserver.onUserModeChanged(it)
    }
}

val timeSyncTask: suspend CoroutineScope.() -> Unit = {
    while (true) {
        //判断300s内是否有UI活动，如果有每5秒检查一次时间
        if (SystemClock.elapsedRealtime() - MainApplication.lastActiveTime < 300000L) {
            delay(5000L)
            val diffStamp = ForeverConfig.getDiffStamp()
            // stampDiff is the wall-clock time since the stored stamp, and systemDiff is the
            // monotonic time since the last sync; they stay equal unless the clock drifts. For
            // example, stampDiff 20000 and systemDiff 10000 differ by 10000, which is more than
            // 8000, so a resync runs.
            val stampDiff = System.currentTimeMillis() - diffStamp
            val systemDiff = SystemClock.elapsedRealtime() - TimeSync.syncElapsedRealtime
            var isTrigger = false
            //未同步过时间或者上次同步失败
            if (stampDiff <= 0 && NetworkUtil.isConnected(AppContextHolder.getApplication())) {
                syncTimeOnIo()
                // Marks this pass as synced, so the drift check below cannot sync a second time in
                // the same 5-second pass.
                isTrigger = true
            }
            //时间偏差超过8秒时重新同步
            if (!isTrigger && abs(stampDiff - systemDiff) > 8000) {
                if (NetworkUtil.isConnected(AppContextHolder.getApplication())) {
                    syncTimeOnIo()
                }
            }
        } else break
    }
}

//同步失败时返回false
private suspend fun syncTimeOnIo(): Boolean = withContext(Dispatchers.IO) {
    // Any Throwable becomes false, so a failed sync never ends the caller's loop.
    try {
        TimeSync.syncTime()
    } catch (e: Throwable) {
        false
    }
}

val networkInitTask: suspend CoroutineScope.() -> Unit = {
    MainApplication.networkState.collectLatest {
        // Each network state is passed on as it arrives; when states change quickly, only the
        // latest one is kept, as in the other observers.
        NetworkInit.onNetworkState(it)
    }
}
