/*
 * Does the same job as JumpToMainSettingPage1: a callback that points the given Intent at
 * MainSettingActivity.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.set.MainSettingActivity

class JumpToMainSettingPage2(private val context: Context, private val page: Int) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, MainSettingActivity::class.java)
        // A second call on one Intent replaces the earlier "pageId" value.
        intent.putExtra("pageId", page)
    }
}
