/*
 * Extension helpers that start permission requests through PermissionUtil, choosing the denial
 * handler from the caller's options. A helper also picks storage permissions by Android version.
 */
@file:JvmName("PermissionHelper")

package app.background.tasks

import android.os.Build
import app.base.BaseActivity
import app.clean2.PermissionUtil
import app.home.ProviderFactory
import app.support.SynchronizedLazy

/**
 * Exposed as a static field to Java callers and initialized lazily under synchronization.
 */
@JvmField
val permissionsLazy = SynchronizedLazy(ProviderFactory(1))

/**
 * 请求多个权限
 * @param permissions 要请求的权限列表
 * @param onDenied 拒绝时调用；为空时使用默认的拒绝处理
 * @param onGranted 全部授予时回调
 * @param requestRationale 为 false 时不使用 [onDenied]，改用另一种拒绝处理
 */
fun BaseActivity.requestPermissions(
    permissions: ArrayList<String>,
    onDenied: ActionLambda2? = null,
    onGranted: () -> Unit = {},
    requestRationale: Boolean = true
) {
    val action0 = onGranted
    val onRetry = {}
    val onGranted2 = ActionCallback(0, this, permissions)
    // With requestRationale true, a given onDenied wins; otherwise ActionLambda2(1, this) shows a
    // denial toast and runs the supplied action 1000 ms later. With false, onDenied is ignored
    // entirely.
    val da = if (requestRationale) onDenied ?: ActionLambda2(1, this) else ActionClickListener(1)
    // onGranted goes in the last argument position, while the fifth is a callback built from this
    // activity and the permission list.
    PermissionUtil.request(this, permissions, da, onRetry, onGranted2, null, action0)
}

/**
 * 请求单个权限
 * @param permission 权限字符串
 * @param onAllGranted 权限授予时的回调
 * @param shouldRetry 可选的附加回调
 */
fun BaseActivity.requestPermission(
    permission: String,
    onAllGranted: () -> Unit,
    shouldRetry: (() -> Unit)? = null
) {
    val permLauncher = ActionClickListener(2)
    // The single permission is wrapped in a one-element list, and empty lambdas fill the unused
    // callback slots.
    PermissionUtil.request(this, arrayListOf(permission), permLauncher, {}, onAllGranted, shouldRetry, {})
}

/** 获取设备存储权限列表（按 Android 版本） */
fun storagePermissions(): ArrayList<String> {
    val permissions = ArrayList<String>()
    // API 31 and up yields only MANAGE_EXTERNAL_STORAGE, API 30 yields it plus write and read, and
    // lower versions yield write and read.
    when {
        Build.VERSION.SDK_INT >= 31 -> permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE")
        Build.VERSION.SDK_INT >= 30 -> {
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE")
            permissions += listOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        }
        else -> permissions += listOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
    }
    return permissions
}
