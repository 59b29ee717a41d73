package com.garlatia.tvhome.set.fragment.network.sys

import android.content.Context
import android.net.ConnectivityManager
import torrimex.LambdaFactory

/** The system network services of the network pages, looked up once from [context]'s application. */
class SysNetworkHelper(val context: Context) {
    val connectivityManager: ConnectivityManager by lazy { LambdaFactory(17, this).invoke() as ConnectivityManager }
}
