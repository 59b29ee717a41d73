package app.dispatch

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import databinding.ContentPageBinding
import databinding.ContentTabBinding
import databinding.FileBrowserBinding
import app.databinding.FileListBinding
import app.databinding.HomeNormalClockBinding
import databinding.MediaPageBinding
import databinding.PromoteBinding
import e2.q_2
import filelist.FileListFragment
import h2.I_2
import h2.r_2
import homecontent.ContentPageFragment
import homecontent.ContentTabFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.PromoteFragment
import i1.u_2
import app.ui2.MediaPageFragment
import o1.n_2
import tv.ui.keys.OnKeyListener
import viewutil.ViewVisibility

/**
 * Shared implementation of several single-method callbacks: [kind] selects the behaviour,
 * [target] is the object it works on.
 */
class ActionHandler(val kind: Int, val target: Any?) :
    OnKeyListener, l1.e_2, I_2, d0.c_2, o1.c_2, r_2, z1.i_2 {

    /**
     * Returns a used output buffer to [target] so it can be reused; every kind other than 2 takes
     * the S1 path.
     */
    override fun a(buffer: l1.f_2) {
        when (kind) {
            2 -> {
                val decoder = target as R1.e_2
                val outputBuffer = buffer as R1.k
                // The lock guards `f`, `h` and `c`, and notify() may only be called while holding
                // `decoder.b`.
                synchronized(decoder.b) {
                    outputBuffer.clear()
                    // Post-increment stores at `h` and then bumps it, so `f[0 until h]` holds the
                    // free buffers. With h = 2, the buffer lands in f[2] and h becomes 3.
                    decoder.f[decoder.h++] = outputBuffer
                    // wake the decoding thread once input and a free output buffer are both available
                    if (!decoder.c.isEmpty() && decoder.h > 0) {
                        (decoder.b as java.lang.Object).notify()
                    }
                }
            }
            else -> {
                val outputBuffer: R1.k = buffer as S1.j_2
                val decoder = target as S1.k
                // Cleared before it is queued again, so no stale contents reach the next user.
                outputBuffer.clear()
                decoder.b.add(outputBuffer)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return input as u1.p_2
    }

    /**
     * Direction codes 1 and 3 are the only ones handled specially. Each kind returns true to
     * consume the key, except where it returns false to pass it on.
     */
    override fun onKey(direction: Int, view: View?): Boolean {
        when (kind) {
            1 -> {
                val activity = target as FileBrowserActivity
                if (direction == 3) {
                    try {
                        val index =
                            (activity.binding as FileBrowserBinding).pager.currentItem
                        val currentFragment =
                            activity.supportFragmentManager.findFragmentByTag(
                                "f$index")
                        if (currentFragment is FileListFragment) {
                            val binding =
                                currentFragment.binding as FileListBinding
                            // Focus is requested only when the grid has children, so an empty page
                            // leaves focus where it is.
                            if (binding.gridView.childCount > 0) {
                                binding.gridView.requestFocus()
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                return true
            }
            3 -> {
                // Direction 1 is always passed on. The file info is hidden only when the selection
                // sits at position 0.
                if (direction == 1) {
                    val fragment = target as FileListFragment
                    if ((fragment.binding as FileListBinding).gridView.selectedPosition == 0) {
                        fragment.hideFileInfo()
                    }
                    return false
                }
                return true
            }
            // Kinds 10 to 13 share one rule: direction 3 hides the tip and switches to page 1, and
            // any other direction except 1 goes to `f_2.v(view)`.
            10 -> {
                if (direction == 1) {
                    return false
                }
                if (direction != 3) {
                    com.bumptech.glide.f_2.v(view)
                } else {
                    val fragment = target as HomeNormalClockContentFragment
                    ViewVisibility.hide((fragment.binding as HomeNormalClockBinding).pagDownTip)
                    val activity = fragment.activity
                    // The page switch happens only while the activity is attached and its layout
                    // contains pagerApps.
                    if (activity != null && activity.findViewById<ViewPager2>(R.id.pagerApps) != null) {
                        fragment.homeActivity.value?.switchToPage(1)
                    }
                }
                return true
            }
            11 -> {
                if (direction == 1) {
                    return false
                }
                if (direction != 3) {
                    com.bumptech.glide.f_2.v(view)
                } else {
                    val fragment = target as PromoteFragment
                    ViewVisibility.hide((fragment.binding as PromoteBinding).pagDownTip)
                    val activity = fragment.activity
                    if (activity != null && activity.findViewById<ViewPager2>(R.id.pagerApps) != null) {
                        fragment.homeActivity.value?.switchToPage(1)
                    }
                }
                return true
            }
            12 -> {
                val fragment = target as ContentPageFragment
                if (direction != 1) {
                    if (direction != 3) {
                        com.bumptech.glide.f_2.v(view)
                    } else {
                        ViewVisibility.hide((fragment.binding as ContentPageBinding).pagDownTip)
                        val activity = fragment.activity
                        if (activity != null && activity.findViewById<ViewPager2>(R.id.pagerApps) != null) {
                            fragment.homeActivity.value?.switchToPage(1)
                        }
                    }
                } else if ((fragment.binding as ContentPageBinding).firstFocusView.visibility == View.VISIBLE) {
                    (fragment.binding as ContentPageBinding).firstFocusView.requestFocus()
                }
                return true
            }
            13 -> {
                val fragment = target as ContentTabFragment
                if (direction != 1) {
                    if (direction != 3) {
                        com.bumptech.glide.f_2.v(view)
                    } else {
                        ViewVisibility.hide((fragment.binding as ContentTabBinding).pagDownTip)
                        val activity = fragment.activity
                        if (activity != null && activity.findViewById<ViewPager2>(R.id.pagerApps) != null) {
                            fragment.homeActivity.value?.switchToPage(1)
                        }
                    }
                } else if ((fragment.binding as ContentTabBinding).firstFocusView.visibility == View.VISIBLE) {
                    (fragment.binding as ContentTabBinding).firstFocusView.requestFocus()
                }
                return true
            }
            else -> {
                // Every kind not listed above ends here, and [target] must then be a
                // MediaPageFragment.
                val fragment = target as MediaPageFragment
                if (direction != 1) {
                    if (direction != 3) {
                        com.bumptech.glide.f_2.v(view)
                    } else {
                        ViewVisibility.hide((fragment.binding as MediaPageBinding).pagDownTip)
                        fragment.switchToNextPage()
                    }
                } else {
                    (fragment.binding as MediaPageBinding).fileList.fetchFocus()
                }
                return true
            }
        }
    }

    /**
     * A null or empty name is rejected before any helper is built, because a no-backup database
     * needs a file name.
     */
    override fun c(configuration: d0.b_2): d0.d {
        val context = target as Context
        val callback = configuration.c
        val name = configuration.b
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return e0.h_2(
            context,
            name,
            callback,
            true,
            true
        )
    }

    /**
     * Returns 1 if the codec supports the format, 0 if not, and -1 when the query throws
     * DecoderQueryException. Other exceptions propagate.
     */
    override fun d(item: Any?): Int {
        val format = target as u_2
        val codecInfo = item as z1.b_2
        return try {
            if (codecInfo.b(format)) {
                1
            } else {
                0
            }
        } catch (e: DecoderQueryException) {
            -1
        }
    }

    fun commitContent(
        content: z4.a_2,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Flag bit 1 asks for a permission request first. If that request fails, the content is
        // refused and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (content.b as G.h_2).i()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e
                )
                return false
            }

            val info = (content.b as G.h_2).b() as InputContentInfo

            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }

            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                info
            )
        }

        val impl = content.b as G.h_2

        val clip = ClipData(
            impl.getDescription(),
            ClipData.Item(impl.c())
        )

        // Both builders receive the same clip and source 2. Only the implementation differs by API
        // level.
        val builder: E.g_2 =
            if (sdkInt >= 31) {
                E.f_2(clip, 2)
            } else {
                E.h_2(clip, 2)
            }

        builder.b(impl.j())
        builder.setExtras(extras)

        // A null result counts as success, so any remainder makes this return false.
        return E.c0_2.k(
            target as AppCompatEditText, builder.a()
        ) == null
    }

    /**
     * Maps a time to a clamped index: timeUs * e / 1,000,000, limited to 0..j-1. With e = 44100
     * and timeUs = 500000 the result is 22050, which becomes 9999 if j = 10000. Multiplying before
     * dividing keeps sub-second precision.
     */
    override fun g(timeUs: Long): Long {
        val metadata = target as n_2
        return q_2.k(
            timeUs * metadata.e / 1000000L,
            0L,
            metadata.j - 1L
        )
    }

    override fun get(): Any? {
        return (target as i1.r_2).v
    }

}
