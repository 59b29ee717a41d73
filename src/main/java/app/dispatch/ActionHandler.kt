@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import com.garlatia.tvhome.utils.shakeX
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.decoder.SimpleDecoder
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.text.cea.CeaDecoder
import com.google.android.exoplayer2.util.Util
import com.google.common.base.Function
import com.google.common.base.Supplier
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import databinding.ContentPageBinding
import databinding.ContentTabBinding
import app.databinding.DeviceGridBinding as FileBrowserBinding
import app.databinding.FileListBinding
import app.databinding.HomeNormalClockBinding
import databinding.MediaPageBinding
import app.databinding.FragmentPromoteBinding
import app.filelist.ui.FileListFragment
import homecontent.ContentPageFragment
import homecontent.ContentTabFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.PromoteFragment
import app.ui2.MediaPageFragment
import tv.ui.keys.OnKeyListener
import app.support2.FloatFormatter as ViewVisibility

/**
 * Shared implementation of several single-method callbacks: [kind] selects the behaviour,
 * [target] is the object it works on.
 */
class ActionHandler(val kind: Int, val target: Any?) :
    OnKeyListener, OutputBuffer.Owner<OutputBuffer>, Function<Any?, Any?>, SupportSQLiteOpenHelper.Factory,
    BinarySearchSeeker.SeekTimestampConverter, Supplier<Any?> {

    /**
     * Returns a used output buffer to [target] so it can be reused; every kind other than 2 takes
     * the CeaDecoder path.
     */
    override fun releaseOutputBuffer(buffer: OutputBuffer) {
        when (kind) {
            2 -> {
                val decoder = target as SimpleDecoder<*, SubtitleOutputBuffer, *>
                val outputBuffer = buffer as SubtitleOutputBuffer
                // The lock guards the free buffers and the input queue, and notify() may only be
                // called while holding `decoder.lock`.
                synchronized(decoder.lock) {
                    outputBuffer.clear()
                    // Post-increment stores at the count and then bumps it, so the first `count`
                    // entries are the free buffers. With count 2, the buffer lands in [2] and count becomes 3.
                    decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = outputBuffer
                    // wake the decoding thread once input and a free output buffer are both available
                    if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                        (decoder.lock as java.lang.Object).notify()
                    }
                }
            }
            else -> {
                val outputBuffer: SubtitleOutputBuffer = buffer as CeaDecoder.CeaOutputBuffer
                val decoder = target as CeaDecoder
                // Cleared before it is queued again, so no stale contents reach the next user.
                outputBuffer.clear()
                decoder.availableOutputBuffers.add(outputBuffer)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return input as Track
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
            // any other direction except 1 goes to `view.shakeX()`.
            10 -> {
                if (direction == 1) {
                    return false
                }
                if (direction != 3) {
                    view?.shakeX()
                } else {
                    val fragment = target as HomeNormalClockContentFragment
                    ViewVisibility.hide((fragment.binding as HomeNormalClockBinding).pagDownTip)
                    val activity = fragment.activity
                    // The page switch happens only while the activity is attached and its layout
                    // contains the home pager.
                    if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
                        fragment.homeActivityLazy2.value?.switchToPage(1)
                    }
                }
                return true
            }
            11 -> {
                if (direction == 1) {
                    return false
                }
                if (direction != 3) {
                    view?.shakeX()
                } else {
                    val fragment = target as PromoteFragment
                    ViewVisibility.hide((fragment.binding as FragmentPromoteBinding).pagDownTip)
                    val activity = fragment.activity
                    if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
                        fragment.homeActivity?.switchToPage(1)
                    }
                }
                return true
            }
            12 -> {
                val fragment = target as ContentPageFragment
                if (direction != 1) {
                    if (direction != 3) {
                        view?.shakeX()
                    } else {
                        ViewVisibility.hide((fragment.binding as ContentPageBinding).pagDownTip)
                        val activity = fragment.activity
                        if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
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
                        view?.shakeX()
                    } else {
                        ViewVisibility.hide((fragment.binding as ContentTabBinding).pagDownTip)
                        val activity = fragment.activity
                        if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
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
                        view?.shakeX()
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
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name)
                .callback(callback)
                .noBackupDirectory(true)
                .build()
        )
    }

    /**
     * Returns 1 if the codec supports the format, 0 if not, and -1 when the query throws
     * DecoderQueryException. Other exceptions propagate.
     */
    fun getScore(item: Any?): Int {
        val format = target as Format
        val codecInfo = item as MediaCodecInfo
        return try {
            if (codecInfo.isFormatSupported(format)) {
                1
            } else {
                0
            }
        } catch (e: DecoderQueryException) {
            -1
        }
    }

    fun commitContent(
        content: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Flag bit 1 asks for a permission request first. If that request fails, the content is
        // refused and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e
                )
                return false
            }

            val info = content.unwrap() as InputContentInfo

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

        val clip = ClipData(
            content.description,
            ClipData.Item(content.contentUri)
        )

        // The builder receives the clip and source 2 (input method).
        val builder = ContentInfoCompat.Builder(clip, 2)

        builder.setLinkUri(content.linkUri)
        builder.setExtras(extras)

        // A null result counts as success, so any remainder makes this return false.
        return ViewCompat.performReceiveContent(
            target as AppCompatEditText, builder.build()
        ) == null
    }

    /**
     * Maps a time to a clamped sample number: timeUs * sampleRate / 1,000,000, limited to
     * 0..totalSamples-1. With sampleRate 44100 and timeUs = 500000 the result is 22050, which
     * becomes 9999 if totalSamples = 10000. Multiplying before
     * dividing keeps sub-second precision.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.constrainValue(
            timeUs * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    override fun get(): Any? {
        return (target as ExoPlayerImplInternal).released
    }

}
