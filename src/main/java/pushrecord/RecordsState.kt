package pushrecord

import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord

/** The files received by remote push, newest first. */
data class RecordsState(val records: List<RemotePushFileRecord> = emptyList())
