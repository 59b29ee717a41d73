package app.home2

import android.content.res.Resources
import android.util.TypedValue
import app.settings.SwitchItemInfo

/** The net speed switch of [host]'s page (NetSpeedToggle kind 0); a click flips the setting. */
fun createListHeader(host: HomeFragment): SwitchItemInfo = NetSpeedToggle(host, 0).invoke() as SwitchItemInfo

/** This many dp, in pixels of the screen. */
val Float.px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
