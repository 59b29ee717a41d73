package com.garlatia.tvhome.clean

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.clean2.CleanFile
import app.clean2.CleanListener
import app.clean2.ScanConfig
import app.clean2.ScanResult
import app.format.SizeFormatter
import clean.CleanEnvironment
import com.garlatia.tvhome.R
import com.garlatia.tvhome.databinding.ActivityCacheCleanBinding
import com.tv.base.ui.BaseVBActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cache-clean screen: opening it scans shared storage for junk ([CleanEnvironment.scanFiles]),
 * showing each path and then the size found. The button cleans what was found one second after
 * the click (the [cleanMessage] of [handler]) and shows what was freed; once cleaning is done, it
 * closes the screen. The click rule is that of ClickAction kind 0.
 */
class CacheCleanActivity : BaseVBActivity<ActivityCacheCleanBinding>(), CleanListener {
    var scanDone = false
    var cleaning = false
    var cleanDone = false
    val cleanMessage = 1
    val handler = Handler(Looper.getMainLooper()) { if (it.what == cleanMessage) clean(); true }
    private val environment by lazy { CleanEnvironment(applicationContext, lifecycleScope) }
    private var found: List<CleanFile> = emptyList()

    override fun createViewBinding() = ActivityCacheCleanBinding.inflate(layoutInflater)

    override fun init() {
        binding.btnClean.setOnClickListener {
            if (cleanDone) finish()
            else if (scanDone && !cleaning) handler.sendEmptyMessageDelayed(cleanMessage, 1000L)
        }
        binding.btnClean.requestFocus()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { environment.scanFiles(ScanConfig(), this@CacheCleanActivity) }
            found = result.files
            scanDone = true
            binding.progressBar.progress = 100
            binding.tvPath.text = ""
            binding.tvStatus.text = getString(R.string.cache_clean_found, SizeFormatter.format(result.totalSize))
        }
    }

    private fun clean() {
        cleaning = true
        binding.progressBar.progress = 0
        lifecycleScope.launch {
            val (_, size) = withContext(Dispatchers.IO) { environment.cleanFiles(found, this@CacheCleanActivity) }
            cleaning = false
            cleanDone = true
            binding.progressBar.progress = 100
            binding.tvPath.text = ""
            binding.tvStatus.text = getString(R.string.cache_clean_freed, SizeFormatter.format(size))
            binding.btnClean.setText(R.string.cache_clean_close)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // The scan and the clean report from the IO thread; the views change on the main thread.
    override fun onScanningMessage(message: String) = runOnUiThread { if (!scanDone) binding.tvPath.text = message }

    override fun onScanProgress(progress: Int, message: String, scanProgress: ScanResult?) = Unit

    override fun onCleanProgress(progress: Int, message: String) = runOnUiThread {
        if (cleaning) {
            binding.progressBar.progress = progress
            binding.tvPath.text = message
        }
    }

    override fun onCleanComplete(cleanedFiles: Int, cleanedSize: Long) = Unit

    override fun onKillProgressDone(killedProcessCount: Int, releasedMemorySize: Long) = Unit

    override fun onError(throwable: Throwable) = Unit
}
