/*
 * Builds ten number-key channel entries from the stored comma-separated package list. It publishes
 * them with a toggled flag and then asks the repository to recheck them.
 */
package com.garlatia.tvhome.data

import app.appselect.ChannelEntry
import com.garlatia.tvhome.data.kv.TvHomeConfig
import app.support2.StateData

suspend fun fetchKeyEventInfoAction(){
    val eventConfig = TvHomeConfig.getKeyEventConfig()
    var apps :List<String>
    // The stored config needs at least ten comma-separated items, or apps[i - 1] throws. With no
    // config, every entry gets an empty package name.
    if (eventConfig.isNotEmpty()){
        apps = eventConfig.split(",")
    }else{
        apps = Array(10){ "" }.asList()
    }

    val tempList = ArrayList<ChannelEntry>()
    for (i in 1..10){
        // Keys 1 to 9 keep their number, and the tenth entry gets id 0 (i = 10 gives 10 % 10 = 0).
        val eventId = i % 10
        //restore apps
        val pkgName: String = apps[i - 1]
        val appInfo = ChannelEntry(eventId).apply {
            this.pkgName = pkgName
        }
        tempList.add(appInfo)
    }
    val current = GlobalRepository._keyEventFlow.value
    // the flag is toggled so that every new state differs from the previous one
    GlobalRepository._keyEventFlow.value = StateData(tempList, !current.state)
    GlobalRepository.recheckNumAppIn()
}
