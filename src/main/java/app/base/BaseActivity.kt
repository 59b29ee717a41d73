package app.base

import com.tv.base.ui.BaseVBActivity

/** The launcher's screens that ask for permissions ([app.background.tasks.requestPermissions]): its view-binding activities. */
typealias BaseActivity = BaseVBActivity<*>
