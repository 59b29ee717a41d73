/*
 * Awaits getWallpaper on the shared appService and returns its WallpaperResponse body.
 */
package com.garlatia.tvhome.data.network

import com.garlatia.tvhome.set.fragment.skin.WallpaperResponse
import retrofit2.await

suspend fun fetchWallpaper(): WallpaperResponse =
    AppNetwork.appService.getWallpaper().await()
