/*
 * Forwards every argument unchanged to loadInfoCoroutine and passes null as its last parameter, so
 * callers need not supply it.
 */
package app.fileinfo

import file.browse.FileItem
import kotlinx.coroutines.CoroutineScope

suspend fun FileInfoLoader.loadInfo(
    file: FileItem,
    sink: InfoSink,
    token: LinkedHashMap<String, Any?>,
    scope: () -> Boolean,
    coroutineScope: suspend CoroutineScope.() -> Unit,
    suspendScope: suspend CoroutineScope.() -> Unit,
) {
    loadInfoCoroutine(file, sink, token, scope, coroutineScope, suspendScope, null)
}
