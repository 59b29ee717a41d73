/*
 * Shows one of several load states in one frame: a loading spinner with an optional tip, or an
 * error panel whose image, tip and buttons depend on the type given to showWithType. Every retry
 * goes through refresh, which only calls the caller's ExceptionCallback.onRetry. Retries come from
 * the refresh button, from a connectivity broadcast in the network-error state, from a one-minute
 * countdown after server or data errors, and from new apiInfoFlow values while the refresh button
 * is visible. Arrow keys on the two buttons are offered to the callback through onOverstep.
 */
package com.tormevex.base.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tormevex.base.R
import com.tv.base.widget.LoadingView
import app.support2.FloatFormatter as InnerJumpUtils
import com.garlatia.tvhome.utils.createJob

import common.AutoDispose

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import repository.ApiInfoRepository

/**
 *Description: 加载状态的控件
 */
class StateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Loading panel; shown only for TYPE_LOADING and hidden by every other state branch.
     */
    private val llLoading: LinearLayout
    private val lvLoading: LoadingView
    private val tvLoadingTip: TextView
    private val llError: LinearLayout
    private val ivErrorBg: ImageView
    private val tvErrorTip: TextView
    /**
     * Public so hosts can reach the buttons; action1 becomes the refresh button in server and data
     * error states, and its visibility gates the apiInfoFlow auto-refresh.
     */
    val tvErrorAction1: TextView
    val tvErrorAction2: TextView
    /**
     * Current state type, null before the first show and after hide; showWithType ignores a repeat
     * of the same non-null type.
     */
    private var exceptionType: Int? = null
    private var exceptionCallback: ExceptionCallback? = null
    /**
     * Set by showWithType; decides whether the refresh button takes focus when a server or data
     * error is shown.
     */
    private var requestFocus = true
    /**
     * Non-null exactly while a connectivity receiver is registered, so register and unregister can
     * be called repeatedly without doubling up.
     */
    private var networkReceiver: NetworkReceiver? = null
    /**
     * Retry timer for server and data errors; stopCountDown cancels and clears it before a new one
     * starts.
     */
    private var countDownTimer: CountDownTimer? = null


    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_state, this, true)
        llLoading = layout.findViewById(R.id.llLoading)!!
        lvLoading = llLoading.findViewById(R.id.lvLoading)!!
        tvLoadingTip = llLoading.findViewById(R.id.tvLoadingTip)!!
        llError = layout.findViewById(R.id.llError)!!
        ivErrorBg = llError.findViewById(R.id.ivErrorBg)!!
        tvErrorTip = llError.findViewById(R.id.tvErrorTip)!!
        tvErrorAction1 = llError.findViewById(R.id.tvErrorAction1)!!
        tvErrorAction2 = llError.findViewById(R.id.tvErrorAction2)!!
        tvErrorAction1.onFocusChangeListener = this
        tvErrorAction2.onFocusChangeListener = this
        tvErrorAction1.setOnKeyListener(this)
        tvErrorAction2.setOnKeyListener(this)
        //复用绑定在视图上的协程作用域，没有则创建
        val scope = getTag(R.id.autodispose_view_tag) as? CoroutineScope
            ?: CoroutineScope(createJob() + Dispatchers.Main + AutoDispose.ViewElement(this)).also {
                setTag(R.id.autodispose_view_tag, it)
            }
        // Each emission reads the refresh button's visibility at that moment, so updates in the
        // network-error or search-empty states, which hide that button, do nothing.
        scope.launch {
            //接口信息更新时，刷新按钮可见则自动刷新
            ApiInfoRepository.apiInfoFlow.collectLatest {
                if (tvErrorAction1.visibility == View.VISIBLE) {
                    refresh(false)
                }
            }
        }
    }

    /**
     * Connectivity handler for the network-error state: a broadcast that finds the active network
     * connected triggers a non-user retry.
     */
    inner class NetworkReceiver : BroadcastReceiver() {
        private val viewRef = WeakReference(this@StateView)
        override fun onReceive(context: Context, intent: Intent) {
            viewRef.get()?.let {
                // The service is looked up from the application context on each broadcast; a
                // missing or differently typed service counts as not connected.
                val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                val isConnected =
                    cm is ConnectivityManager && cm.activeNetworkInfo?.isConnected == true
                if (isConnected) {
                    it.refresh(false)
                }
            }
        }
    }

    /**
     * All retry sources end here; userRefresh is only logged, so the callback cannot tell user
     * retries from automatic ones, and with no callback nothing happens.
     */
    private fun refresh(userRefresh: Boolean) {
        Log.i(TAG, "refresh: $userRefresh")
        exceptionCallback?.onRetry()
    }

    private fun registerReceiver() {
        Log.i(TAG, "registerReceiver")
        // Registers only in the network-error state and only when no receiver is held, so repeated
        // attach or showWithType calls keep a single registration.
        if (exceptionType == TYPE_NETWORK_ERROR && networkReceiver == null) {
            NetworkReceiver().let {
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                context.registerReceiver(it, filter)
                networkReceiver = it
            }
            return
        }
    }

    private fun unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver")
        // With no receiver held this only clears the field, which is why every state change can
        // call it unconditionally.
        networkReceiver?.let { context.unregisterReceiver(it) }
        networkReceiver = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a reattach this registers again if the view is still in the network-error state,
        // since detach dropped the receiver.
        registerReceiver()
    }

    override fun onDetachedFromWindow() {
        // Unregisters before the base class detaches so the receiver does not outlive the window.
        unregisterReceiver()
        super.onDetachedFromWindow()
    }

    /**
     * 设置视图为加载中状态
     */
    fun showLoading(tip: String? = null) =
        showWithType(TYPE_LOADING, null, tip)

    /**
     * 统一显示数据错误的视图，用于内部处理
     */
    private fun showServerDataError() {

        // Callers set tvErrorTip first; this holds the rest of the shared server and data error
        // layout, with only the refresh button shown and wired to a user retry.
        llLoading.visibility = View.GONE
        llError.visibility = View.VISIBLE
        ivErrorBg.setImageResource(com.lib.skin.R.drawable.ic_data_fail)

        tvErrorAction1.visibility = View.VISIBLE
        tvErrorAction2.visibility = View.GONE
        tvErrorAction1.setText(R.string.refresh)
        tvErrorAction1.setOnClickListener { refresh(true) }

        //遥控器操作时，需要聚焦到按钮
        if (requestFocus) tvErrorAction1.requestFocus()
        // A receiver left from an earlier network-error state is dropped; retries now come from
        // the countdown instead.
        unregisterReceiver()
        startCountDown()
    }

    private fun startCountDown() {
        stopCountDown()
        // Runs 60 s with a tick every 10 s; the first tick fires at once with about 60 000 ms left
        // and is skipped by the 50 000 ms check, so automatic retries come from the later ticks,
        // roughly every 10 s, until the minute ends.
        countDownTimer = object : CountDownTimer(1000 * 60, 1000 * 10) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished > 1000 * 50) return
                refresh(false)
            }

            override fun onFinish() {
                // Retries stop once the minute is over; only a new server or data error starts
                // another countdown.
                Log.w(TAG, "CountDownFinish")
            }
        }.start()
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun hide() {
        visibility = View.GONE
        lvLoading.hideLoading()
        unregisterReceiver()
        countDownTimer?.cancel()
        // Clearing the type lets the next showWithType take effect even for the type shown before.
        exceptionType = null
    }

    fun showWithType(
        type: Int,
        exceptionCallback: ExceptionCallback?,
        tip: String? = null,
        requestFocus: Boolean = true
    ) {
        // A repeat of the current type returns here without touching callback, tip or focus flag;
        // for example two showLoading calls in a row leave the first tip shown.
        if (exceptionType != null && type == exceptionType) return
        Log.i(TAG, "setType: $type, $tip")
        visibility = View.VISIBLE
        exceptionType = type
        // Callback and focus flag are replaced on every real state change, also with null.
        this.exceptionCallback = exceptionCallback
        this.requestFocus = requestFocus
        when (type) {
            TYPE_LOADING -> {
                llLoading.visibility = View.VISIBLE
                llError.visibility = View.GONE
                if (!tip.isNullOrBlank()) {
                    tvLoadingTip.visibility = View.VISIBLE
                    tvLoadingTip.text = tip
                } else {
                    tvLoadingTip.visibility = View.GONE
                }
                lvLoading.showLoading()
                // Loading stops both automatic retry sources.
                unregisterReceiver()
                stopCountDown()
            }

            TYPE_NETWORK_ERROR -> {
                llLoading.visibility = View.GONE
                llError.visibility = View.VISIBLE
                tvErrorTip.setText(R.string.network_error_tip)
                ivErrorBg.setImageResource(com.lib.skin.R.drawable.ic_no_network)
                // The refresh button is hidden here; recovery waits for the connectivity receiver
                // registered next.
                tvErrorAction1.visibility = View.GONE
                registerReceiver()
                stopCountDown()
            }

            TYPE_SERVER_ERROR -> {
                // The tip is set before showServerDataError, which does not touch the tip text.
                tvErrorTip.setText(R.string.server_error_tip)
                showServerDataError()
            }

            TYPE_DATA_ERROR -> {
                tvErrorTip.setText(R.string.data_error_tip)
                showServerDataError()
            }

            TYPE_SEARCH_DATA_EMPTY -> {
                llLoading.visibility = View.GONE
                llError.visibility = View.VISIBLE
                // Search-empty shows no buttons and runs neither receiver nor countdown.
                unregisterReceiver()
                stopCountDown()
                tvErrorTip.setText(R.string.data_search_empty)
                ivErrorBg.setImageResource(com.lib.skin.R.drawable.ic_data_search_empty)
                tvErrorAction1.visibility = View.GONE
                tvErrorAction2.visibility = View.GONE
            }
        }
    }

    /**
     * True while the view is visible in any non-loading state; after hide it is false because the
     * view is GONE.
     */
    val isShowFail: Boolean get() = (exceptionType == null || exceptionType != TYPE_LOADING) && (visibility == View.VISIBLE)

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Passes the focus change and a 1.12 scale factor to the imported helper for each action
        // button.
        InnerJumpUtils.scaleOnFocus(view, hasFocus, 1.12f)
    }

    /**
     * Returning true consumes the arrow press so default focus search does not run; only key-down
     * events are checked and all others pass through.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Left from action2 is offered to the callback only when action1 is hidden,
                // otherwise focus moves to action1 as usual; left from action1 is always offered.
                KeyEvent.KEYCODE_DPAD_LEFT -> return if (v == tvErrorAction2) {
                    tvErrorAction1.visibility == View.GONE
                            && exceptionCallback?.onOverstep(OVERSTEP_LEFT) == true
                } else (exceptionCallback?.onOverstep(OVERSTEP_LEFT) == true)

                KeyEvent.KEYCODE_DPAD_RIGHT -> return if (v == tvErrorAction1) {
                    tvErrorAction2.visibility == View.GONE
                            && exceptionCallback?.onOverstep(OVERSTEP_RIGHT) == true
                } else (exceptionCallback?.onOverstep(OVERSTEP_RIGHT) == true)

                // Up and down always go to the callback; with no callback the key is not consumed.
                KeyEvent.KEYCODE_DPAD_UP -> return (exceptionCallback?.onOverstep(
                    OVERSTEP_TOP
                ) == true)

                KeyEvent.KEYCODE_DPAD_DOWN -> return (exceptionCallback?.onOverstep(
                    OVERSTEP_BOTTOM
                ) == true)
            }
        }
        return false
    }

    /**
     * Host hooks: onOverstep gets an OVERSTEP constant and returns whether it handled the move;
     * onRetry runs for every user or automatic retry.
     */
    interface ExceptionCallback {
        fun onOverstep(overstep: Int): Boolean
        fun onRetry()
    }

    companion object {
        /**
         * Directions passed to onOverstep.
         */
        const val OVERSTEP_LEFT = 0
        const val OVERSTEP_TOP = 1
        const val OVERSTEP_RIGHT = 2
        const val OVERSTEP_BOTTOM = 3

        private const val TAG = "StateView"

        /**
         * State types for showWithType; any other value only sets visibility and fields without
         * changing panels.
         */
        const val TYPE_LOADING = 0
        const val TYPE_NETWORK_ERROR = 1
        const val TYPE_SERVER_ERROR = 2
        const val TYPE_DATA_ERROR = 3
        const val TYPE_SEARCH_DATA_EMPTY = 4

        private const val MAX_RETRY_COUNT = 6
        private const val COUNT_DOWN_INTERVAL = 1000L * 10

        /** The refresh button's click (ClickAction kind 14): a retry asked for by the user. */
        @JvmStatic
        fun onRetryClick(view: StateView, v: View) = view.refresh(true)
    }
}
