package app.appselect

import com.garlatia.tvhome.data.model.AppBean

/** Gets the app picked to show in a home app slot instead of its own. */
fun interface AppReplaceListener {
    fun onReplace(bean: AppBean)
}
