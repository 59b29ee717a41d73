package app.context

import com.garlatia.tvhome.MainApplication

/** The running application as a static field, for code that reads it so; set as [MainApplication] starts. */
object ApplicationHolder {
    lateinit var application: MainApplication
}
