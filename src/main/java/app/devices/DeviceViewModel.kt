package app.devices

import kotlinx.coroutines.flow.MutableStateFlow

/** The screen that shows the remembered devices (KeyEventListener kind 3 is given it as its owner). */
interface DeviceViewModel {
    val deviceList: MutableStateFlow<MutableList<DeviceItem>>
}
