/*
 * Shows the current time as text in the dateFormat attribute's pattern, refreshed by a main-thread
 * Runnable that reposts itself at each whole second of uptime. The time is a SyncTimeSource's
 * baseTime plus uptime since setIInit when that base is positive, otherwise TimeSync.provider or
 * the system clock. An optional VisibilityProvider sets the view's visibility on ticks for a
 * limited count. Attach restarts the chain and detach stops it through a flag.
 */
package com.tormevex.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView

import app.focus.SystemTimeSync as TimeSync

import com.tormevex.base.R

import java.util.Calendar

@Suppress("DEPRECATION")
class TextClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val mHandler = Handler(Looper.getMainLooper())
    private val mDateFormat: String
    private val mCalendar: Calendar
    /**
     * Set on detach; the next tick returns without reposting, ending the chain until attach starts
     * it again.
     */
    private var mTickerStopped = false
    /**
     * Uptime at setIInit, the anchor elapsed time is measured from.
     */
    private var mInitUpdateTime: Long = 0
    private var mTimeUpdateCount = 0
    private val DEFAULT_DATE_FORMAT: String = "kk:mm"
    /**
     * Last text shown; text is only set when the formatted string changes.
     */
    private var timeText: String = ""
    private var mIInit: SyncTimeSource? = null
    private var mSysTimeUpdated:VisibilityProvider?=null
    private var mTicker: Runnable? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TextClockView).let {
            // A missing or blank attribute falls back to the default pattern.
            mDateFormat = it.getString(R.styleable.TextClockView_dateFormat)
                .let { if (it.isNullOrBlank()) DEFAULT_DATE_FORMAT else it }
            it.recycle()
        }
        mCalendar = Calendar.getInstance()
    }

    private fun refreshDate() {
        if (mSysTimeUpdated != null) {
            val visibility = mSysTimeUpdated!!.getVisibility()
            setVisibility(visibility)
            if (visibility == VISIBLE) {
                mTimeUpdateCount++
            }
            // The seventh VISIBLE result drops the provider, after which visibility stays as last
            // set.
            if (mTimeUpdateCount > 6) {
                mSysTimeUpdated = null
            }
        }
    }

    private fun startClock() {
        // The Runnable is built once and reused by every later start.
        if (mTicker == null) {
            mTicker = Runnable {
                if (mTickerStopped) return@Runnable
                try {
                    if (mIInit != null) {
                        if (mIInit!!.baseTime > 0) {
                            // Example: baseTime 1 000 000 set at uptime 5 000 gives 1 003 000 at
                            // uptime 8 000.
                            mCalendar.setTimeInMillis(
                                mIInit!!.baseTime
                                        + SystemClock.uptimeMillis()
                                        - mInitUpdateTime
                            )
                        } else {
                            mCalendar.timeInMillis =
                                TimeSync.provider?.now() ?: System.currentTimeMillis()
                        }
                    } else {
                        mCalendar.timeInMillis = TimeSync.provider?.now() ?: System.currentTimeMillis()
                    }
                    refreshDate()
                    val str = DateFormat.format(mDateFormat, mCalendar).toString()
                    // With a minute pattern the text changes about once a minute though the check
                    // runs every second.
                    if (str != timeText) {
                        timeText = str
                        setText(DateFormat.format(mDateFormat, mCalendar))
                        invalidate()
                    }
                    val now = SystemClock.uptimeMillis()
                    // Aligns to the next whole second: now 12 345 gives 12 345 + 655 = 13 000.
                    val next = now + (1000 - now % 1000)
                    mHandler.postAtTime(mTicker!!, next)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
        // Removing the pending post before running keeps a single chain however often startClock
        // is called.
        mHandler.removeCallbacks(mTicker!!)
        mTicker!!.run()
    }

    override fun onAttachedToWindow() {
        mTickerStopped = false
        super.onAttachedToWindow()
        if (mTicker != null) {
            mHandler.removeCallbacks(mTicker!!)
        }
        refreshDate()
        startClock()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mTickerStopped = true
    }

    fun setIInit(iInit: SyncTimeSource) {
        if (mTicker != null) {
            mHandler.removeCallbacks(mTicker!!)
        }
        mIInit = iInit
        mInitUpdateTime = SystemClock.uptimeMillis()
        // Clearing the last text makes the immediate tick write text even when the string matches.
        timeText = ""
        startClock()
    }

    fun setSysTimeUpdated(sysSetTime: VisibilityProvider){
        mSysTimeUpdated=sysSetTime
        refreshDate()
    }

    /**
     * Time from the last tick, not read live.
     */
    val currentTime: Long
        get() = mCalendar.getTimeInMillis()

    companion object {
        /** One tick of the clock (HomeDeferredTask kind 5): starts the ticker chain if it is not made yet. */
        @JvmStatic
        fun runTick(view: TextClockView) = view.startClock()
    }

    interface SyncTimeSource {
        /**
         * Milliseconds fed to Calendar; zero or less makes ticks use the provider or system clock
         * instead.
         */
        val baseTime: Long
    }
    interface VisibilityProvider {
        fun getVisibility(): Int
    }
}
