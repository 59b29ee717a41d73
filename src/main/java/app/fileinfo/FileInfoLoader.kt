package app.fileinfo

import kotlinx.coroutines.CoroutineScope

/** Reads file details in [scope]; a read stops once the scope is no longer active. */
class FileInfoLoader(val scope: CoroutineScope)
