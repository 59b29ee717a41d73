/*
 * Runs one of several deferred actions, chosen by kind, on target, which each branch casts to the
 * type that kind expects. The file-level suppression lets the code read and write AndroidX members
 * such as mLock and mCallback that are otherwise hidden from it. The longest branch loads emoji
 * metadata: it fetches font info, builds a typeface, maps the font file, creates a MetadataRepo
 * and reports success or failure to the loader's callback under its lock. Another branch sends
 * process-wide pause and stop events from the counters kept by ProcessLifecycleOwner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.home.menu

import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.home.collectors.BaseHomeFragment
import androidx.core.graphics.TypefaceCompatUtil
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tormevex.base.widget.TextClockView
import androidx.core.graphics.TypefaceCompat
import androidx.core.os.TraceCompat
import java.nio.ByteBuffer

/**
 * Nothing checks that target matches kind, so a mismatch makes run() throw ClassCastException
 * before any work is done. The else branch does nothing beyond casting target to Toolbar.
 */
class HomeDeferredTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> HomeQuickMenu.runPendingUpdate(target as HomeQuickMenu)
            1 -> (target as FragmentActivity).invalidateOptionsMenu()
            2 -> (target as androidx.activity.ComponentActivity).onBackPressed()
            3 -> {
                target as androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                // With mCallback null under the lock there is nothing to report to, so no load is
                // attempted.
                synchronized(target.mLock) {
                    if (target.mCallback == null) {
                        return
                    }
                }
                try {
                    val fetchFonts =
                        target.retrieveFontInfo()
                    val i = fetchFonts.resultCode
                    if (i == 2) {
                        synchronized(target.mLock) {
                        }
                    }
                    // Any result other than 0 throws here, including 2 after it passes through the
                    // empty lock block. The exception lands in the catch below, which reports
                    // onFailed.
                    if (i != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($i)")
                    }
                    // create stays null unless MetadataRepo.create returns normally. Every other
                    // path leaves this block by an exception, so the create!! below is reached
                    // only when create holds a value.
                    var create: androidx.emoji2.text.MetadataRepo? = null
                    // Nested finally blocks pair each TraceCompat.beginSection with an end, so both
                    // sections close even when the file cannot be opened.
                    try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context: Context = target.mContext
                        val fontInfoArr =
                            arrayOf(fetchFonts)
                        // Builds the Typeface from the single fetched font, with no cancellation
                        // signal and style 0. It is built before the file is mapped, and both
                        // values must be non-null to go on.
                        val buildTypeface = TypefaceCompat.createFromFontInfo(
                            context, null,
                            fontInfoArr, 0
                        )
                        // Maps the font file named by fetchFonts.uri into memory. A null result
                        // means the file could not be opened, and the check below turns it into a
                        // failure.
                        val byteBufferR: ByteBuffer? =
                            TypefaceCompatUtil.mmap(
                                target.mContext,
                                null,
                                fetchFonts.uri
                            )
                        if (byteBufferR == null || buildTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                            create = androidx.emoji2.text.MetadataRepo.create(
                                buildTypeface,
                                byteBufferR
                            )
                        } finally {
                            TraceCompat.endSection()
                        }
                    } finally {
                        TraceCompat.endSection()
                    }
                    // mCallback is read again under the lock instead of reusing the earlier check.
                    synchronized(target.mLock) {
                        val hVar: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback? =
                            target.mCallback
                        if (hVar != null) {
                            // If onLoaded itself throws, the catch below also runs, so the same
                            // callback then receives onFailed as well.
                            hVar.onLoaded(create!!)
                        }
                    }
                    // cleanUp() runs after both success and failure.
                    target.cleanUp()
                } catch (e: Throwable) {
                    synchronized(target.mLock) {
                        val hVar2: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback? =
                            target.mCallback
                        if (hVar2 != null) {
                            hVar2.onFailed(e)
                        }
                    }
                    target.cleanUp()
                }
            }
            4 -> {
                target as ProcessLifecycleOwner
                // Example: resumed 0 and started 0 sends ON_PAUSE and then ON_STOP in one run.
                // Resumed 0 and started 1 sends only ON_PAUSE. With resumed 1 no pause is sent,
                // and ON_STOP then depends on an earlier pause.
                val i = target.mResumedCounter
                val n = target.mRegistry
                // ON_STOP below requires mPauseSent, so it only follows a pause sent here or in an earlier
                // run; mStopSent is set once stop is dispatched.
                if (i == 0) {
                    target.mPauseSent = true
                    n.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (target.mStartedCounter == 0 && target.mPauseSent) {
                    n.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    target.mStopSent = true
                }
            }
            5 -> TextClockView.runTick(target as TextClockView)
            6 -> {
                target as BaseHomeFragment<*, *>
                // A null promoteView skips the call, and no animation is stopped.
                val view = target.promoteView
                if (view != null) {
                    BaseHomeFragment.stopAnimation(view)
                }
            }
            else -> {
                target as Toolbar
            }
        }
    }
}
