/*
 * When invoked with an Intent, it sets MainSettingActivity as the target, resolved against the
 * stored Context.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.set.MainSettingActivity

class JumpToMainSettingPage3(private val context: Context, private val page: Int) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, MainSettingActivity::class.java)
        // The page is stored as an Int extra under "pageId".
        intent.putExtra("pageId", page)
    }
}
