package com.garlatia.tvhome.data.model

/** What the lock notice shows about this box: a QR code picture, a title and a subtitle. */
data class DeviceInfo(val qrCode: String?, val title: String?, val subTitle: String?)
