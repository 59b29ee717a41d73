package wallpaper

import java.io.File

/** A picture on the device that can become the wallpaper (a photo of the skin page's album). */
data class DeviceItem(val file: File)
