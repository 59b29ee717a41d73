/*
 * Looks up every view of the theme-lock screen once, from the activity_theme_lock root that
 * inflate builds without a parent. The private helper v forwards each id to need, so a missing id
 * fails at construction with a NullPointerException naming it, and a caller gets either a complete
 * holder or none. Nothing is bound from data: key0 to key9, the two action keys, the input dots
 * and the menu and result panels are plain public fields the caller drives.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The theme-lock screen (layout activity_theme_lock): password keypad, input, menu and result panels. */
class TabViewHolder(private val rootView: View) : ViewBinding {
    /**
     * Generic over T, so each field's declared type decides the cast; a view of another class than
     * declared fails with ClassCastException while the holder is built.
     */
    private fun <T : View> v(id: Int): T = rootView.need(id)

    @JvmField val key0: TextView = v(R.id.key0)
    @JvmField val key1: TextView = v(R.id.key1)
    @JvmField val key2: TextView = v(R.id.key2)
    @JvmField val key3: TextView = v(R.id.key3)
    @JvmField val key4: TextView = v(R.id.key4)
    @JvmField val key5: TextView = v(R.id.key5)
    @JvmField val key6: TextView = v(R.id.key6)
    @JvmField val key7: TextView = v(R.id.key7)
    @JvmField val key8: TextView = v(R.id.key8)
    @JvmField val key9: TextView = v(R.id.key9)
    /**
     * Each action key has its container, text and icon looked up separately, so a caller can
     * change the label or icon without searching the key's children.
     */
    @JvmField val primaryActionKey: ConstraintLayout = v(R.id.primaryActionKey)
    @JvmField val primaryActionText: TextView = v(R.id.primaryActionText)
    @JvmField val primaryActionIcon: ImageView = v(R.id.primaryActionIcon)
    @JvmField val secondaryActionKey: ConstraintLayout = v(R.id.secondaryActionKey)
    @JvmField val secondaryActionText: TextView = v(R.id.secondaryActionText)
    @JvmField val secondaryActionIcon: ImageView = v(R.id.secondaryActionIcon)
    @JvmField val inputPanel: View = v(R.id.inputPanel)
    @JvmField val inputHint: TextView = v(R.id.inputHint)
    @JvmField val inputText: TextView = v(R.id.inputText)
    @JvmField val inputDot1: View = v(R.id.inputDot1)
    @JvmField val inputDot2: View = v(R.id.inputDot2)
    @JvmField val inputDot3: View = v(R.id.inputDot3)
    @JvmField val inputDot4: View = v(R.id.inputDot4)
    @JvmField val menuPanel: View = v(R.id.menuPanel)
    @JvmField val tabView: View = v(R.id.tabView)
    @JvmField val switchItem: ConstraintLayout = v(R.id.switchItem)
    @JvmField val lockSwitch: View = v(R.id.lockSwitch)
    @JvmField val stateOneView: ConstraintLayout = v(R.id.stateOneView)
    @JvmField val stateFourView: ConstraintLayout = v(R.id.stateFourView)
    @JvmField val stateFourCheck: CheckBox = v(R.id.stateFourCheck)
    @JvmField val hintView: ConstraintLayout = v(R.id.hintView)
    @JvmField val firstMenuItem: ConstraintLayout = v(R.id.firstMenuItem)
    @JvmField val secondMenuItem: ConstraintLayout = v(R.id.secondMenuItem)
    @JvmField val resultPanel: View = v(R.id.resultPanel)
    @JvmField val resultText: TextView = v(R.id.resultText)
    @JvmField val resultButton: Button = v(R.id.resultButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = TabViewHolder(inflater.inflate(R.layout.activity_theme_lock, null, false))
    }
}
