package app.constants

import android.os.Build

/** The Android API level that the app runs on, read where the code chooses by platform version. */
object AppConstants {
    @JvmField
    val version: Int = Build.VERSION.SDK_INT
}
