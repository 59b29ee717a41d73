/*
 * Refetches server data when device info changes, using deviceFlag so the first emission only sets
 * the flag.
 */
package com.garlatia.tvhome.data

import com.garlatia.tvhome.data.kv.ForeverConfig

suspend fun collectDeviceInfo() {
    ForeverConfig.deviceInfo.collect {
        // 首次收到设备信息时只设置标记，之后的变化才拉取服务器数据
        val first = GlobalRepository.deviceFlag.compareAndSet(
            false,
            true
        )
        if (!first) {
            GlobalRepository.fetchServerData()
        }
    }
}
