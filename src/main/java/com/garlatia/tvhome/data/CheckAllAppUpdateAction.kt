/*
 * Sends each installed app's package name and version code to the server and puts any returned
 * update entries into the shared update flow.
 */
package com.garlatia.tvhome.data

import com.garlatia.tvhome.data.model.UpdateBody
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.data.network.AppNetwork
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.checkAllAppUpdateAction() {
    //本地所有应用不为空
    val localApps = GlobalRepository.allAppFlow.value
    // With no local apps nothing is sent, and the update flow keeps its previous value.
    if (localApps.isEmpty()){
        return
    }
    val listOfUpdateBody = ArrayList<UpdateBody>()
    localApps.forEach {
        listOfUpdateBody.add(UpdateBody(it.pkgName,it.verCode))
    }
    // Both runCatching layers swallow network and parsing failures, so the caller never sees an
    // exception and the flow stays unchanged.
    runCatching {
        AppNetwork.fetchAppUpgradeInfo(listOfUpdateBody)
    }.onSuccess { response ->
        runCatching {
            if (response.isSuccess()){
                GlobalRepository.updateFinish = true
            }
            // A null or empty data list leaves the flow untouched even on success, so old update
            // entries are not cleared.
            if (!response.data.isNullOrEmpty()){
                val updateApps = ArrayList<UpdateInfo>()
                updateApps.addAll(response.data!!)
                GlobalRepository._allAppUpdateFlow.value = updateApps
            }
        }.onFailure {  }
    }.onFailure {  }
}
