package app.skin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import skin.SkinFiles
import wallpaper.DeviceItem

/**
 * The pictures of the skin page's album: read from the skin folder when first used, newest first;
 * a pushed picture is put in front, a deleted one is taken out.
 */
object SkinStore {
    val skinList = MutableStateFlow<List<DeviceItem>?>(SkinFiles.list())

    /** True while the album has no picture. */
    val skinState: Flow<Boolean> = skinList.map { it.isNullOrEmpty() }
}
