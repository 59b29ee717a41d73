package app.photos

import android.os.Environment
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord
import com.garlatia.tvhome.filemanager.ui.home.remotepush.UploadHttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File

/**
 * The files pushed to the box from a phone: the folder the upload server keeps them in and the
 * records of them, as [UploadHttpServer] holds them now.
 */
object DeviceRegistry {

    /** The upload server's folder: Download under the app's external files, or its own files folder. */
    @JvmStatic
    fun getStorageDir(): File =
        MainApplication.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: MainApplication.context.filesDir

    @JvmField
    val records: StateFlow<List<RemotePushFileRecord>> = UploadHttpServer.recordStateRef
        .map { it.records }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, emptyList())
}
