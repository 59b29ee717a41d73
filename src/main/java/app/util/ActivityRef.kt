package app.util

import android.app.Activity

/** The screen that a task on its thread reports to. */
class ActivityRef(val activity: Activity)
