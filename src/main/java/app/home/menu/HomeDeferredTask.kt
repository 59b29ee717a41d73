package app.home.menu

import android.content.Context
import androidx.appcompat.widget.a0_2
import androidx.fragment.app.B_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.S_2
import app.home.collectors.BaseHomeFragment
import com.bumptech.glide.e_2
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import com.tv.base.widget.TextClockView
import fonts.TypefaceFactory
import java.nio.MappedByteBuffer
import tracing.TraceSection

/**
 * target must match the type cast for its kind; any unlisted kind runs nothing beyond a cast.
 */
class HomeDeferredTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> HomeQuickMenu.runPendingUpdate(target as HomeQuickMenu)
            1 -> (target as B_2).invalidateMenu()
            2 -> (target as androidx.activity.m_2).b()
            3 -> {
                target as androidx.emoji2.text.o_2
                // With h null under the lock there is nothing to report to, so no load is
                // attempted.
                synchronized(target.d) {
                    if (target.h == null) {
                        return
                    }
                }
                try {
                    val fetchFonts =
                        target.d()
                    val i = fetchFonts.resultCode
                    if (i == 2) {
                        synchronized(target.d) {
                        }
                    }
                    // Any non-zero result code becomes an exception so it reaches the error path
                    // below.
                    if (i != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($i)")
                    }
                    var create: androidx.emoji2.text.r_2? = null
                    // Nested finally blocks pair each TraceSection.begin with an end, so both
                    // sections close even when the file cannot be opened.
                    try {
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context: Context = target.a
                        val fontInfoArr =
                            arrayOf(fetchFonts)
                        val buildTypeface = TypefaceFactory.instance.createFromFontInfo(
                            context,
                            fontInfoArr, 0
                        )
                        val byteBufferR: MappedByteBuffer? =
                            e_2.r(
                                target.a,
                                fetchFonts.uri
                            )
                        if (byteBufferR == null || buildTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create")
                            create = androidx.emoji2.text.r_2(
                                buildTypeface,
                                okio.u_2.n(byteBufferR)
                            )
                        } finally {
                            TraceSection.end()
                        }
                    } finally {
                        TraceSection.end()
                    }
                    // h is read again under the lock instead of reusing the earlier check.
                    synchronized(target.d) {
                        val hVar: com.bumptech.glide.f_2? =
                            target.h
                        if (hVar != null) {
                            hVar.s(create)
                        }
                    }
                    // b() runs after both success and failure.
                    target.b()
                } catch (e: Throwable) {
                    synchronized(target.d) {
                        val hVar2: com.bumptech.glide.f_2? =
                            target.h
                        if (hVar2 != null) {
                            hVar2.r(e)
                        }
                    }
                    target.b()
                }
            }
            4 -> {
                target as S_2
                val i = target.b
                val n = target.f
                // ON_STOP below requires c, so it only follows a pause sent here or in an earlier
                // run; d is set once stop is dispatched.
                if (i == 0) {
                    target.c = true
                    n.f(Lifecycle.Event.ON_PAUSE)
                }
                if (target.a == 0 && target.c) {
                    n.f(Lifecycle.Event.ON_STOP)
                    target.d = true
                }
            }
            5 -> TextClockView.runTick(target as TextClockView)
            6 -> {
                target as BaseHomeFragment
                val view = target.promoteView
                // promoteView may be null; then nothing is stopped.
                if (view != null) {
                    BaseHomeFragment.stopAnimation(view)
                }
            }
            else -> {
                target as a0_2
            }
        }
    }
}
