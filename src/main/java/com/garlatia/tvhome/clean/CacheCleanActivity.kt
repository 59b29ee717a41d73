package com.garlatia.tvhome.clean

import android.os.Handler
import app.cleanup.CacheCleanFactory
import app.cleanup.CacheItem
import app.cleanup.CleanTask
import app.cleanup.ClickAction
import app.format.SizeFormatter
import app.scan.ScanListener
import app.util.ActivityRef
import com.garlatia.tvhome.R
import com.garlatia.tvhome.clean.deep.DeepCleanManagerHelper
import com.garlatia.tvhome.databinding.ActivityCacheCleanBinding
import com.tv.base.ui.BaseVBActivity

/**
 * The storage-clean screen: opening it scans shared storage ([DeepCleanManagerHelper], the scan of
 * [MODE]) for APKs, cache junk and residual files, showing each path ([ScanListener]) and then the
 * size found. The button ([ClickAction] kind 0) cleans what was found one second after the click
 * (the [cleanMessage] of [handler]), adding each cleaned item to the row ([CleanTask] kind 0); once
 * cleaning is done, it closes the screen.
 */
class CacheCleanActivity : BaseVBActivity<ActivityCacheCleanBinding>(), DeepCleanManagerHelper.CleanListener {
    var scanDone = false
    var cleaning = false
    var cleanDone = false
    val cleanMessage = 1
    var cleanedSize = 0L
    var totalSize = 0L
    var scanProgress = 0
    var baseProgress = 0
    private val cleaner = lazy(CacheCleanFactory(this, 0))
    val handler by lazy { CacheCleanFactory(this, 1).invoke() as Handler }
    private val found = ArrayList<CacheItem>()

    fun cleaner(): DeepCleanManagerHelper = cleaner.value as DeepCleanManagerHelper

    override fun createViewBinding() = ActivityCacheCleanBinding.inflate(layoutInflater)

    override fun init() {
        binding.btnClean.setOnClickListener(ClickAction(0, this))
        binding.btnClean.requestFocus()
        Thread(cleaner().ScanTask(ScanListener(this), DeepCleanManagerHelper.EmDeepScan.values()[MODE])).start()
    }

    /** A found item (from the scan's thread), kept for the clean. */
    fun onItemFound(item: CacheItem) {
        synchronized(found) { found.add(item) }
    }

    /** The scan is over: the size found is shown and the button may clean. */
    fun onScanComplete() {
        if (scanDone) return
        scanDone = true
        totalSize = cleaner().apkSize + cleaner().cacheSize + cleaner().residualSize
        binding.progressBar.progress = 100
        binding.tvPath.text = ""
        binding.tvStatus.text = getString(R.string.cache_clean_found, SizeFormatter.format(totalSize))
    }

    /** Runs the clean of what the scan found, off the main thread; the handler's [cleanMessage] asks for it. */
    fun startClean() {
        if (cleaning || cleanDone) return
        cleaning = true
        baseProgress = 0
        binding.progressBar.progress = 0
        val items = synchronized(found) { ArrayList(found) }
        Thread(cleaner().CleanTask(this, items)).start()
    }

    override fun onCleanStart() = Unit

    override fun onItemCleaned(cacheItem: CacheItem) = runOnUiThread(CleanTask(0, ActivityRef(this), cacheItem))

    override fun onCleanFinish() = runOnUiThread {
        cleaning = false
        cleanDone = true
        binding.progressBar.progress = 100
        binding.tvPath.text = ""
        binding.tvStatus.text = getString(R.string.cache_clean_freed, SizeFormatter.format(cleanedSize))
        binding.btnClean.setText(R.string.cache_clean_close)
    }

    override fun onDestroy() {
        cleaner().stopped = true
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /** The scan the screen runs: an ordinal of [DeepCleanManagerHelper.EmDeepScan], 0 the full scan. */
        const val MODE = 0
    }
}
