/*
 * Runs install and uninstall work on a shared IO coroutine scope, so calls return at once and the
 * tasks run in the background. The scope is created on first use by ServiceFactory(0) and cast to
 * CoroutineScope. It also checks whether a package is installed.
 */
package app.home

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.support.SynchronizedLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InstallManager {
    @JvmField
    val scope: SynchronizedLazy<Any?> = SynchronizedLazy(ServiceFactory(0))

    @JvmField
    val instance: InstallManager = this

    fun install(context: Context, filePath: String, mode: Int, inSysInstall: () -> Unit) {
        (scope.value as CoroutineScope).launch(Dispatchers.IO) {
            FileSetupTask(filePath, mode, context, inSysInstall).invokeSuspend()
        }
    }

    // Bit 4 of flags replaces the given mode with mode 2
    fun installWithDefaults(mode: Int, flags: Int, context: Context, filePath: String) {
        // The test is nonzero when the value-4 bit is set, so flags 6 or 12 force mode 2 while
        // flags 3 keeps mode; the passed callback does nothing.
        install(context, filePath, if ((flags and 4) != 0) 2 else mode) {}
    }

    fun isInstalled(ctx: Context, pkgName: String): Boolean {
        return try {
            // API 33 and up need the PackageInfoFlags overload; a missing package throws
            // NameNotFoundException, which is read as false.
            if (Build.VERSION.SDK_INT < 33) {
                ctx.packageManager.getPackageInfo(pkgName, 0) != null
            } else {
                ctx.packageManager.getPackageInfo(pkgName, PackageManager.PackageInfoFlags.of(0L)) != null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun uninstall(context: Context, pkgName: String, isUpdate: Boolean) {
        (scope.value as CoroutineScope).launch(Dispatchers.IO) {
            UninstallTask(isUpdate, context, pkgName).invokeSuspend()
        }
    }
}
