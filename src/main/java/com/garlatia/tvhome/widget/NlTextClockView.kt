/*
 * Shows a lunar date as text, refreshed once per second on the main looper. updateClock sets
 * mCalendar from system time, shifted by ForeverConfig.getDiffTime() when
 * SystemTimeSync.timeSource is set. It passes the calendar to LunarCalendar, sets the text only
 * when the string changes, then posts itself for the next whole second of uptime. Ticking starts
 * on attach or setIInit and stops through mTickerStopped on detach. onDraw places the single line
 * itself from gravity and padding.
 */
package com.garlatia.tvhome.widget

import app.background.tasks.LunarCalendar

import app.focus.SystemTimeSync

import com.tormevex.base.widget.TextClockView.SyncTimeSource as ClockInitListener
import com.tormevex.base.widget.TextClockView.VisibilityProvider as SysTimeListener

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.ForeverConfig

import java.util.Calendar

class NlTextClockView @JvmOverloads constructor(
    private val context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var hasNlPrefix = false
    private var mSysTimeUpdated: SysTimeListener? = null
    private var mIInit: ClockInitListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NlTextClockView, 0, 0)
        // Index 0 is the first attribute of the NlTextClockView styleable. When true, the text is
        // prefixed with "农历" and du.
        hasNlPrefix = a.getBoolean(0, false)
        a.recycle()
    }

    private var mTickerStopped = false
    private val mCalendar: Calendar
    private var mInitUpdateTime: Long = 0
    private var mTimeUpdateCount = 0
    private val mDateFormat = "EE"
    private val mHandler: Handler
    private var mTicker: Runnable? = null
    private val mLunarUtils: LunarCalendar
    private var timeText = ""
    /**
     * Separator between the prefix and the lunar text. setDu changes it, and the change takes
     * effect on the next tick.
     */
    private var du = "  "

    init {
        mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = if (SystemTimeSync.timeSource != null) System.currentTimeMillis() + ForeverConfig.getDiffTime() else System.currentTimeMillis()
        mHandler = Handler(Looper.getMainLooper())
        mLunarUtils = LunarCalendar()
    }

    fun setDu(du: String) {
        this.du = du
    }

    /**
     * Running the ticker directly gives an immediate update, and that update schedules the next
     * one.
     */
    private fun startClock() {
        if (mTicker == null) {
            mTicker = Runnable { updateClock() }
            mTicker!!.run()
        } else {
            mTicker!!.run()
        }
    }

    private fun updateClock() {
        if (mTickerStopped) return
        try {
            mCalendar.timeInMillis = if (SystemTimeSync.timeSource != null) System.currentTimeMillis() + ForeverConfig.getDiffTime() else System.currentTimeMillis()
            refreshDate()
            mLunarUtils.update(mCalendar)
            val time = if (hasNlPrefix) "农历$du$mLunarUtils" else "$mLunarUtils"
            // Text and invalidate are touched only when the lunar string actually changes, not on
            // every tick.
            if (time != timeText) {
                timeText = time
                text = time
                invalidate()
            }


            val uptimeMillis = SystemClock.uptimeMillis()
            // Aligns to the next whole second of uptime: 12345 gives 13000, and exactly 13000
            // gives 14000. postAtTime uses the same uptime base.
            val next = uptimeMillis + (1000 - uptimeMillis % 1000)
            mHandler.postAtTime(mTicker!!, next)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun refreshDate() {
    }

    fun setSysTimeUpdated(sysSetTime: SysTimeListener) {
        refreshDate()
    }

    /**
     * Cancels any pending tick and clears timeText so that the next update rewrites the text, then
     * restarts ticking.
     */
    fun setIInit(iInit: ClockInitListener) {
        if (mTicker != null) {
            mHandler.removeCallbacks(mTicker!!)
        }
        mInitUpdateTime = SystemClock.uptimeMillis()
        timeText = ""
        startClock()
    }

    /**
     * The pending tick is removed before starting, so only one chain of posts runs.
     */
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
        // The pending post is not removed; it runs once more, sees the flag, and returns without
        // posting again.
        mTickerStopped = true
    }

    /**
     * Replaces TextView drawing with a single line. The paint is refreshed from the view's current
     * size, typeface and colour, and nothing is drawn for empty text.
     */
    override fun onDraw(canvas: Canvas) {
        val text = getText().toString()
        if (text.isEmpty()){
            return
        }
        val paint = paint
        paint.textSize = textSize
        paint.typeface = typeface
        paint.color = currentTextColor
        val textWidth = paint.measureText(text)
        val fontMetrics = paint.fontMetrics

        // Calculate the x and y position based on the padding and gravity
        val availableWidth = width.toFloat() - paddingLeft - paddingRight
        val availableHeight = height.toFloat() - paddingTop - paddingBottom

        // Calculate the x position based on the gravity
        val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            // With width 300, padding 10 on each side and text 100 wide: (280 − 100) / 2 + 10 =
            // 100.
            Gravity.CENTER_HORIZONTAL -> (availableWidth - textWidth) / 2f + paddingLeft
            Gravity.LEFT -> paddingLeft.toFloat()
            Gravity.RIGHT -> paddingLeft + availableWidth - textWidth
            else -> paddingLeft.toFloat()
        }

        // Calculate the y position based on the gravity
        val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            // ascent is negative, so subtracting half of descent+ascent puts the middle of the
            // glyphs on the centre line. Unknown gravities fall back to this centring.
            Gravity.CENTER_VERTICAL -> paddingTop + (availableHeight / 2f) - (fontMetrics.descent + fontMetrics.ascent) / 2f
            Gravity.TOP -> paddingTop - fontMetrics.ascent
            Gravity.BOTTOM -> paddingTop + availableHeight - fontMetrics.descent
            else -> paddingTop + (availableHeight / 2f) - (fontMetrics.descent + fontMetrics.ascent) / 2f
        }

        canvas.drawText(text, x, y, paint)
    }

    /**
     * Time of the last tick, including any sync offset.
     */
    fun getCurrentTime(): Long {
        return mCalendar.getTimeInMillis()
    }

    companion object {
        /** One tick of the clock (UiTask kind 4). */
        @JvmStatic
        fun refreshTime(view: NlTextClockView) {
            // Removes the pending tick first, because updateClock posts a new one and two chains
            // would run otherwise.
            view.mTicker?.let { view.mHandler.removeCallbacks(it) }
            view.updateClock()
        }
    }
}
