/*
 * Holds the state the file manager home screen shares: the tab list, a network-connected flag, the
 * volume list and the remote push state. The network flag starts from a one-time
 * ConnectivityManager check when the view model is built. It then follows the application-wide
 * network flow for as long as the view model lives. Clearing the view model closes the remote push
 * handler.
 */
package com.garlatia.tvhome.filemanager.ui.home

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.home.dispatch.ItemDiffCallback
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.ui.home.fragment.LocalVolumeFragment
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFragment
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushHandler
import app.dispatch.ActionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import registry.ActivityRegistry

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val tabs = MutableStateFlow(listOf(TabItem(R.string.page_local_volume, LocalVolumeFragment::class), TabItem(R.string.page_remote_push, RemotePushFragment::class)))
    /**
     * The system service is cast with as?, so if it is missing the flag simply starts as false.
     */
    val networkConnected = run {

        val applicationContext = application.applicationContext
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as?
                    ConnectivityManager

        // Before API 23 the deprecated active network info decides; from API 23 on, any active
        // network that reports capabilities counts as connected.
        val isConnected = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager?.activeNetworkInfo
            networkInfo?.isConnected == true
        } else {
            val activeNetwork: Network? = connectivityManager?.activeNetwork
            activeNetwork != null && connectivityManager?.getNetworkCapabilities(activeNetwork) !=
                    null
        }
        MutableStateFlow(isConnected)
    }
    /**
     * This is the same MutableStateFlow object as networkConnected, so a write through either name
     * shows in both.
     */
    val networkState = networkConnected
    val volumeList = ActivityRegistry.volumes
    init {
        // The registry refresh runs once per view model, and volumeList reads the registry's
        // volumes flow directly.
        ActivityRegistry.refresh(application)
        // Follow the application-wide network state after the initial check above.
        viewModelScope.launch {
            // Each new value overwrites the initial check; the collection is cancelled along with
            // viewModelScope when the view model is cleared.
            MainApplication.networkState.collectLatest {
                networkConnected.value = it
            }
        }
    }
    /**
     * The callback is only built the first time it is read.
     */
    val sharedHelper by lazy {
        ItemDiffCallback(3)
    }
    val actionHandler = ActionHandler(3, null)
    val remotePushState = RemotePushHandler.state

    override fun onCleared() {
        // the push server runs only while the file manager is open
        RemotePushHandler.close()
    }
}
