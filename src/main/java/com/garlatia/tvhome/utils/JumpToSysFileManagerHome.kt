/*
 * Points a supplied Intent at the file manager's HomeActivity; extras already on the Intent are
 * left untouched.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity

class JumpToSysFileManagerHome(private val context: Context) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, HomeActivity::class.java)
    }
}
