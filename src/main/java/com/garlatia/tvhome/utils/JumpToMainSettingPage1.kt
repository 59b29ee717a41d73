/*
 * Acts as an (Intent) -> Unit callback that points the caller's Intent at MainSettingActivity.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.set.MainSettingActivity

class JumpToMainSettingPage1(private val context: Context, private val page: Int) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, MainSettingActivity::class.java)
        // Overwrites any earlier "pageId" value with this page.
        intent.putExtra("pageId", page)
    }
}
