/*
 * For each mainReady emission of true, fetches server data, then rechecks app updates unless
 * updateFinish is already set.
 */
package com.garlatia.tvhome.data

import com.garlatia.tvhome.MainApplication

suspend fun collectMainReady() {
    MainApplication.mainReady.collect { main ->
        if (main) {
            GlobalRepository.fetchServerData() // 获取服务器数据
        }
        if (main && !GlobalRepository.updateFinish) {
            GlobalRepository.checkAllAppUpdate()
        }
    }
}
