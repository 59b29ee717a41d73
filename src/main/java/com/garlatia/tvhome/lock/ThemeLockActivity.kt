/*
 * Runs a four-digit theme lock screen driven by a remote or on-screen keypad, with an integer
 * state choosing the mode: 0 enters a new password, 1 and 4 check the old one before changing or
 * clearing it, 2 shows the saved result, 3 checks a password for the caller, and 5 shows a menu.
 * Hardware digit keys feed updateInput, which stores up to four digits and lights the dots, and a
 * full entry goes to verifyInput. verifyInput compares the entry with the stored or master
 * password and moves on through setState, which swaps the visible panels and places focus. init
 * wires the listeners and picks the starting state, so it has to run before any input.
 */
package com.garlatia.tvhome.lock

import com.garlatia.tvhome.utils.shakeX
import app.databinding.TabViewHolder
import app.lockscreen.listeners.FocusSelectListener
import app.lockscreen.listeners.LayoutActivityClickListener
import app.lockscreen.listeners.SwitchClickListener
import app.lockscreen.listeners.TabClickListener
import app.lockscreen.listeners.ViewActivityClickListener
import app.lockscreen.listeners.ViewFocusListener
import app.focus.FocusRequestRunnable
import app.support2.FloatFormatter
import app.support2.FocusChangeListener

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.tv.base.ui.BaseVBActivity

import app.cleanup.ClickAction
import app.utils.ToastUtils

/**
 * 主题锁密码输入界面：设置、验证、修改与清除密码
 */
class ThemeLockActivity : BaseVBActivity<TabViewHolder>() {

    companion object {
        /**
         * Only state 0 has a name; the other modes are used as plain numbers: 1 and 4 verify the
         * old password, 2 shows the result, 3 checks for the caller and 5 is the menu.
         */
        const val STATE_NONE = 0 //初始出来被设置状态

        @JvmStatic
        fun onConfirmClick(view: View, activity: ThemeLockActivity) {
            // Moves focus to the clicked view when the click did not come with focus, so the
            // focused key matches the one acted on.
            if (!view.hasFocus()) {
                view.requestFocus()
            }
            val currentFocus = activity.currentFocus
            Log.d("ClickTest", "view: $view \r\n currentFocus:$currentFocus")
            // In new-password mode confirm submits the entry; in every other state it removes the
            // last digit, e.g. "123" becomes "12".
            if (activity.state == STATE_NONE) {
                activity.verifyInput()
            } else {
                activity.updateInput(activity.input.dropLast(1))
            }
        }

        @JvmStatic
        fun onDeleteClick(view: View, activity: ThemeLockActivity) {
            if (!view.hasFocus()) {
                view.requestFocus()
            }
            val currentFocus = activity.currentFocus
            Log.d("ClickTest", "view: $view \r\n currentFocus:$currentFocus")
            // Delete removes one digit in new-password mode but clears the whole entry in every
            // other state.
            activity.updateInput(if (activity.state == STATE_NONE) activity.input.dropLast(1) else "")
        }
    }

    /**
     * Set from the intent extra in init; true makes the screen start in state 3 and report
     * RESULT_OK or RESULT_CANCELED.
     */
    var startForCheckPass = false
    /**
     * When non-null, state 5 requests focus on this view instead of the first menu item.
     */
    @JvmField
    var defaultFocus: ConstraintLayout? = null

    /**
     * Both passwords are read from TvHomeConfig once, on first access, and then kept; later saves
     * through TvHomeConfig do not change these values.
     */
    val savedPassword by lazy { TvHomeConfig.getThemeLockPass() }
    val masterPassword by lazy { TvHomeConfig.getMasterLockPass() }

    /**
     * The Kotlin setter would compile to setState(int), which would clash with the setState(Int)
     * method below, so it is renamed assignState for the JVM. Starting at -1, which no mode uses,
     * means the first setState call never takes its early return.
     */
    @set:JvmName("assignState")
    var state = -1
    /**
     * Digits typed so far; updateInput rejects longer values, so this never exceeds four.
     */
    @JvmField
    var input = ""

    override fun createViewBinding(): TabViewHolder {
        return TabViewHolder.inflate(layoutInflater)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN appends a digit; a held key sends repeated ACTION_DOWN events, and each
        // one appends another digit until four are stored.
        if (event.keyCode == KeyEvent.KEYCODE_0 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "0")
        } else if (event.keyCode == KeyEvent.KEYCODE_1 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "1")
        } else if (event.keyCode == KeyEvent.KEYCODE_2 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "2")
        } else if (event.keyCode == KeyEvent.KEYCODE_3 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "3")
        } else if (event.keyCode == KeyEvent.KEYCODE_4 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "4")
        } else if (event.keyCode == KeyEvent.KEYCODE_5 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "5")
        } else if (event.keyCode == KeyEvent.KEYCODE_6 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "6")
        } else if (event.keyCode == KeyEvent.KEYCODE_7 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "7")
        } else if (event.keyCode == KeyEvent.KEYCODE_8 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "8")
        } else if (event.keyCode == KeyEvent.KEYCODE_9 && event.action == KeyEvent.ACTION_DOWN) {
            updateInput(input + "9")
        }

        // Mirrors the hardware key on the matching on-screen key: it is selected while down and
        // cleared on any other action.
        when (event.keyCode) {
            KeyEvent.KEYCODE_0 -> binding.key0.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_1 -> binding.key1.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_2 -> binding.key2.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_3 -> binding.key3.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_4 -> binding.key4.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_5 -> binding.key5.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_6 -> binding.key6.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_7 -> binding.key7.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_8 -> binding.key8.isSelected = event.action == KeyEvent.ACTION_DOWN
            KeyEvent.KEYCODE_9 -> binding.key9.isSelected = event.action == KeyEvent.ACTION_DOWN
        }

        // The event is always passed on, so focus navigation and back handling still run after a
        // digit is processed.
        return super.dispatchKeyEvent(event)
    }

    override fun init() {
        startForCheckPass =
            intent.getBooleanExtra("start_for_check_pass_key", false)

        val bindingKeyCode = binding
        val digitButtons = arrayOf(
            bindingKeyCode.key1,
            bindingKeyCode.key2,
            bindingKeyCode.key3,
            bindingKeyCode.key4,
            bindingKeyCode.key5,
            bindingKeyCode.key6,
            bindingKeyCode.key7,
            bindingKeyCode.key8,
            bindingKeyCode.key9,
            bindingKeyCode.primaryActionKey,
            bindingKeyCode.secondaryActionKey
        )
        // key0 gets a FocusChangeListener, while the other keys get ViewFocusListener.
        bindingKeyCode.key0.onFocusChangeListener = FocusChangeListener(1, bindingKeyCode.key0)
        for (button in digitButtons) {
            // primaryActionKey and secondaryActionKey also get a listener here, but the focus
            // listeners assigned further down replace both.
            button.onFocusChangeListener = ViewFocusListener(1, button)
        }

        // key0 is added first, so each button's position in the list equals its keyN suffix, and
        // SwitchClickListener receives that as its index.
        val addressBtns = mutableListOf<TextView>().apply {
            add(bindingKeyCode.key0)
            addAll(
                arrayOf(
                    bindingKeyCode.key1,
                    bindingKeyCode.key2,
                    bindingKeyCode.key3,
                    bindingKeyCode.key4,
                    bindingKeyCode.key5,
                    bindingKeyCode.key6,
                    bindingKeyCode.key7,
                    bindingKeyCode.key8,
                    bindingKeyCode.key9,
                )
            )
        }
        addressBtns.forEachIndexed { index, button ->
            button.setOnClickListener(SwitchClickListener(index, 0, this))
        }

        val bigBtns = arrayOf(
            bindingKeyCode.primaryActionText,
            bindingKeyCode.primaryActionIcon
        )
        // The primary key container and its text and icon children are all given code 0; the
        // secondary key and its children get 1.
        bindingKeyCode.primaryActionKey.setOnClickListener(
            LayoutActivityClickListener(bindingKeyCode.primaryActionKey, this, 0)
        )
        bigBtns.forEach { button ->
            button.setOnClickListener(ViewActivityClickListener(button, this, 0))
        }
        val changeBtn = arrayOf(
            bindingKeyCode.secondaryActionIcon,
            bindingKeyCode.secondaryActionText,
        )
        bindingKeyCode.secondaryActionKey.setOnClickListener(
            LayoutActivityClickListener(bindingKeyCode.secondaryActionKey, this, 1)
        )
        changeBtn.forEach { button ->
            button.setOnClickListener(ViewActivityClickListener(button, this, 1))
        }
        val bigbigBtns = arrayOf(
            bindingKeyCode.secondaryActionKey,
            bindingKeyCode.primaryActionText,
            bindingKeyCode.primaryActionIcon,
            bindingKeyCode.secondaryActionIcon,
            bindingKeyCode.secondaryActionText,
        )
        // This assignment replaces the ViewFocusListener that the loop above set on
        // primaryActionKey.
        bindingKeyCode.primaryActionKey.onFocusChangeListener =
            FocusSelectListener(bindingKeyCode.primaryActionKey, 0)
        // secondaryActionKey also loses its earlier listener here, which was built with 1 and is
        // now built with 0.
        bigbigBtns.forEach { button ->
            button.onFocusChangeListener = ViewFocusListener(0, button)
        }

        bindingKeyCode.resultButton.setOnClickListener(ClickAction(1, this))
        // The third TabClickListener argument tells the switch item (0) apart from the two menu
        // items (2 and 3).
        bindingKeyCode.switchItem.setOnClickListener(TabClickListener(this, bindingKeyCode, 0))
        bindingKeyCode.lockSwitch.setOnClickListener(TabClickListener(bindingKeyCode, this))
        bindingKeyCode.firstMenuItem.setOnClickListener(TabClickListener(this, bindingKeyCode, 2))
        bindingKeyCode.secondMenuItem.setOnClickListener(TabClickListener(this, bindingKeyCode, 3))
        arrayOf(bindingKeyCode.firstMenuItem, bindingKeyCode.secondMenuItem).forEach {
            it.onFocusChangeListener = FocusSelectListener(it, 2)
        }

        bindingKeyCode.switchItem.onFocusChangeListener =
            FocusSelectListener(bindingKeyCode.switchItem, 1)
        bindingKeyCode.resultButton.onFocusChangeListener = FocusChangeListener(2, bindingKeyCode)


        // A check request wins even when no password is saved. Otherwise a saved password opens
        // the menu and an empty one opens new-password entry, e.g. no extra and saved "1234" gives
        // state 5.
        setState(
            when {
                startForCheckPass -> 3
                savedPassword.isNotEmpty() -> 5
                else -> 0
            }
        )
    }

    fun verifyInput() {
        // Any length other than four shows the error and clears the entry, so the branches below
        // always see exactly four digits.
        if (input.length != 4) {
            showErrorAndReset()
            return
        }

        when (state) {
            0 -> {
                // First input for a new password
                TvHomeConfig.saveThemeLockPass(input)
                setState(2)
            }

            1 -> {
                // Every checking state accepts either the saved password or the master password.
                if (input == savedPassword || input == masterPassword) {
                    // Correct password, enter change state
                    setState(0)
                    // Clears the old password's digits so state 0 starts from an empty entry with
                    // all dots off.
                    updateInput("")
                } else {
                    showErrorAndReset()
                }
            }

            3 -> {
                if (input == savedPassword || input == masterPassword) {
                    // Correct password, unlock
                    setResult(RESULT_OK)
                    ToastUtils.show(this, R.string.password_saved_success, 0)
                    // finish runs 1500 ms later through the root view; until then the panel and
                    // entry stay as they are.
                    binding.root.postDelayed({
                        this@ThemeLockActivity.finish()
                    }, 1500L)
                } else {
                    showErrorAndReset()
                }
            }

            4 -> {
                if (input == savedPassword || input == masterPassword) {
                    // Correct password, clear the saved password
                    val text =
                        MainApplication.instance.getString(R.string.new_password_success)
                    // Shows the result panel directly without calling setState, so state stays 4
                    // after the password is cleared.
                    binding.apply {
                        FloatFormatter.hide(inputPanel)
                        FloatFormatter.hide(menuPanel)
                        resultText.text = text
                        resultButton.post(FocusRequestRunnable(1, resultButton))
                        FloatFormatter.show(resultPanel, true)
                    }
                    // Saving an empty string clears the lock; init treats an empty saved password
                    // as none and opens state 0 next time.
                    TvHomeConfig.saveThemeLockPass("")
                } else {
                    showErrorAndReset()
                }
            }
        }
    }


    override fun onBackPressed() {
        // States 1 and 4 return to the menu instead of closing; state 3 reports RESULT_CANCELED
        // before closing; states 0, 2 and 5 close normally.
        when (state) {
            4, 1 -> setState(5)
            3 -> {
                setResult(RESULT_CANCELED)
                super.onBackPressed()
            }

            else -> super.onBackPressed()
        }
    }


    fun setState(newState: Int) {
        // Calls with the current state do nothing, so the panels and focus are not reset.
        if (state == newState) {
            return
        }
        state = newState
        when (newState) {
            // In state 0 the primary key shows its icon and the secondary key its text; states 1,
            // 3 and 4 show the reverse.
            0 -> { //设置新密码
                binding.apply {
                    FloatFormatter.hide(primaryActionText)
                    FloatFormatter.show(primaryActionIcon, true)
                    FloatFormatter.hide(secondaryActionIcon)
                    FloatFormatter.show(secondaryActionText, true)
                    inputHint.text =
                        MainApplication.instance.getString(R.string.new_password)
                    FloatFormatter.show(inputPanel, true)
                    FloatFormatter.hide(menuPanel)
                    FloatFormatter.hide(resultPanel)
                }
                // Focus is posted, so it is requested after the visibility changes above.
                binding.key1.post(FocusRequestRunnable(1, binding.key1))
            }

            1, 4 -> { //验证原密码
                binding.apply {
                    FloatFormatter.show(primaryActionText, true)
                    FloatFormatter.hide(primaryActionIcon)
                    FloatFormatter.show(secondaryActionIcon, true)
                    FloatFormatter.hide(secondaryActionText)
                    inputHint.text =
                        MainApplication.instance.getString(R.string.old_password_mima)
                    FloatFormatter.show(inputPanel, true)
                    FloatFormatter.hide(menuPanel)
                    FloatFormatter.hide(resultPanel)
                }
                binding.key1.post(FocusRequestRunnable(1, binding.key1))
            }

            2 -> { //设置成功
                binding.apply {
                    FloatFormatter.hide(inputPanel)
                    FloatFormatter.hide(menuPanel)
                    // Formats the just-saved digits into the message, so input must still hold
                    // them when state 2 is set.
                    resultText.text = getString(R.string.new_password_remind, input)
                    resultButton.post(FocusRequestRunnable(1, resultButton))
                    FloatFormatter.show(resultPanel, true)
                }
            }

            3 -> {
                binding.apply {
                    FloatFormatter.show(primaryActionText, true)
                    FloatFormatter.hide(primaryActionIcon)
                    FloatFormatter.show(secondaryActionIcon, true)
                    FloatFormatter.hide(secondaryActionText)
                    inputHint.text =
                        MainApplication.instance.getString(R.string.old_password_mima)

                    FloatFormatter.show(inputPanel, true)
                    FloatFormatter.hide(menuPanel)
                    FloatFormatter.hide(resultPanel)
                }
                binding.key1.post(FocusRequestRunnable(1, binding.key1))
            }

            5 -> {
                binding.apply {
                    FloatFormatter.hide(inputPanel)
                    FloatFormatter.show(menuPanel, true)
                    FloatFormatter.hide(resultPanel)
                }
                // requestFocus returns a non-null Boolean, so the fallback runs only when
                // defaultFocus is null, not when the request fails.
                defaultFocus?.requestFocus()
                    ?: binding.firstMenuItem.post(FocusRequestRunnable(1, binding.firstMenuItem))
            }
        }
    }


    fun updateInput(newInput: String) {
        // Unchanged values and anything over four digits are ignored, which drops extra key
        // presses after the fourth digit.
        if (input == newInput || newInput.length > 4) {
            return
        }
        input = newInput
        val size = input.length

        // Each dot lights when at least that many digits exist, e.g. size 2 lights dots 1 and 2
        // and clears 3 and 4.
        binding.inputDot1.isSelected = 0 < size
        binding.inputDot2.isSelected = 1 < size
        binding.inputDot3.isSelected = 2 < size
        binding.inputDot4.isSelected = 3 < size
        // A full entry in state 0 only moves focus to the secondary key and waits for
        // confirmation. In other states verifyInput runs 200 ms later and reads input as it is
        // then.
        if (size == 4) {
            if (state == STATE_NONE) {
                binding.secondaryActionKey.requestFocus()
            } else {
                binding.root.postDelayed({
                    this@ThemeLockActivity.verifyInput()
                }, 200L)
            }
        }
        binding.inputText.text = input
    }

    fun showErrorAndReset() {
        // The hint is chosen before the entry is cleared: an empty entry restores the normal
        // prompt for the mode, and a non-empty one shows the retry error.
        binding.inputHint.text = if (input.isEmpty()) {
            MainApplication.instance.getString(
                if (state == STATE_NONE) R.string.new_password else R.string.old_password_mima
            )
        } else {
            MainApplication.instance.getString(R.string.mima_error_again)
        }
        binding.inputHint.shakeX()
        // Clearing the entry also turns off all four dots.
        updateInput("")
    }
}
