/*
 * Retargets a supplied Intent at SearchActivity without adding extras; the Context only supplies
 * the component's package.
 */
package com.garlatia.tvhome.utils

import android.content.Context
import android.content.Intent
import com.garlatia.tvhome.search.SearchActivity

class JumpToSearch(private val context: Context) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.setClass(context, SearchActivity::class.java)
    }
}
