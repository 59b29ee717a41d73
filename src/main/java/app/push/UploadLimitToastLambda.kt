/*
 * Coroutine body that shows a toast when too many files are chosen for upload, naming
 * uploader.uploadingLimit. It never suspends. invoke builds a fresh copy through create and runs
 * it once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.push

import app.utils.toast
import com.garlatia.tvhome.MainApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 *  上传数量超限时的 Toast 提示
 */
class UploadLimitToastLambda(
    private val uploader: FileCacheLoader, c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {


    override fun create(value: Any?, completion: Continuation<*>) = UploadLimitToastLambda(
        uploader, completion as Continuation<Any?>
    )

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(
            p1, p2
        ) as UploadLimitToastLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val uploadLimit = uploader.callback()
        val limitFiles = uploader.uploadingLimit

        // The result of uploader.callback() picks the text: above 0 asks the user to clear unused
        // files, while 0 or less asks them to choose again. With uploadingLimit 20 both messages
        // start with 最多上传20个文件.
        if (uploadLimit > 0) {
            MainApplication.context.toast("最多上传${limitFiles}个文件，请清理无用文件", 0)
        } else {
            MainApplication.context.toast("最多上传${limitFiles}个文件, 请重新选择上传", 0)
        }
        return Unit
    }
}
