package com.garlatia.tvhome.set.fragment.network.sys

import app.wifi.LinkItem

/**
 * The Wi-Fi entry the network pages work on: the connected one once the list is read (the detail
 * page shows it), or the one a password is asked for.
 */
object NetworkSettingsHolder {
    @JvmStatic
    var currentItem: LinkItem? = null
}
