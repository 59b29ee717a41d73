/*
 * Reads the launcher icon out of the APK file at a FileItem's path and shows it in an ImageView,
 * or a placeholder when none can be read. It uses reflection: PackageParser supplies the archive's
 * ApplicationInfo, and a separate AssetManager and Resources open the archive so the drawable can
 * be loaded by its icon id. Failures are logged and leave the icon null. Only the final view
 * update runs on Dispatchers.Main.
 */
package app.filelist.ui

import android.content.pm.ApplicationInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.ImageView
import app.resources.AppContextHolder as AppHolder
import file.browse.FileItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载APK图标
 */
internal class ApkIconLoader(
    val item: FileItem,
    val imageView: ImageView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = AppHolder.getApplication()
        val filePath = item.path
        var icon: Drawable? = null
        // PackageParser's constructor and parsePackage signature differ by SDK level. API 21 and
        // later use the no-argument parser with parsePackage(File, int), and older levels use the
        // path-taking constructor with the four-argument parsePackage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0 及以上
            if (filePath.isNotEmpty()) {
                try {
                    val packageParserClass =
                        Class.forName("android.content.pm.PackageParser")
                    // The nested Package class is needed to read the applicationInfo field from
                    // the parse result.
                    val packageClass =
                        Class.forName("android.content.pm.PackageParser\$Package")
                    val generateApplicationInfo =
                        parseApplicationInfo(
                            filePath,
                            packageParserClass,
                            packageClass
                        )
                    val assetManagerClass = Class.forName("android.content.res.AssetManager")
                    val constructor = assetManagerClass.getConstructor()
                    // A fresh AssetManager, not the app's own, so adding the APK's path leaves the
                    // app's resources unchanged.
                    val assets = constructor.newInstance(/* no arguments */) as android.content.res.AssetManager
                    val addAssetPathMethod = assetManagerClass.getDeclaredMethod(
                        "addAssetPath",
                        String::class.java
                    )
                    addAssetPathMethod.invoke(assets, filePath)
                    // Only the three density fields are copied from the app's metrics. They decide
                    // which density variant of the icon Resources returns, e.g. densityDpi 320
                    // selects an xhdpi drawable over an mdpi one.
                    val displayMetrics = android.util.DisplayMetrics().apply {
                        val appContext = context
                        val originalDm = appContext.resources.displayMetrics
                        scaledDensity = originalDm.scaledDensity
                        densityDpi = originalDm.densityDpi
                        density = originalDm.density
                    }
                    val configuration =
                        context.resources.configuration
                    val resources =
                        android.content.res.Resources(assets, displayMetrics, configuration)

                    // Icon id 0 means no icon was set, so the lookup is skipped. A failing lookup
                    // is caught here so the cleanup below still runs.
                    icon = if (generateApplicationInfo != null) {
                        try {
                            val iconId = generateApplicationInfo.icon
                            if (iconId > 0) {
                                @Suppress("DEPRECATION")
                                resources.getDrawable(iconId)
                            } else null
                        } catch (t: Throwable) {
                            android.util.Log.e("getApkIcon", "Could not load app icon", t)
                            null
                        }
                    } else null
                    // Cleanup comes after getDrawable, because the drawable is read through these
                    // resources before the AssetManager is closed.
                    resources.flushLayoutCache()
                    assets.close()
                } catch (e: Exception) {
                    // Any reflection failure, such as a missing class or method, is logged and
                    // leaves icon null.
                    android.util.Log.e(null, "getUninstallApkIcon21", e)
                }
            }
        } else {
            try {
                val pkgParserCls = Class.forName("android.content.pm.PackageParser")
                val value = pkgParserCls.getConstructor(String::class.java)
                    .newInstance(filePath)
                val appContext2 = context
                val resources = appContext2.resources
                val metrics = android.util.DisplayMetrics()
                // setTo copies every field, so the parser and the Resources get their own metrics
                // object rather than the app's.
                metrics.setTo(resources.getDisplayMetrics())
                val pkgParser_PackageCls =
                    pkgParserCls.getDeclaredMethod(
                        "parsePackage",
                        File::class.java,
                        String::class.java,
                        DisplayMetrics::class.java,
                        Int::class.javaPrimitiveType
                    )
                // Flags 0 ask for a plain parse. The applicationInfo field is then read from the
                // runtime class of the returned package object.
                val pkgParser_Pkg =
                    pkgParser_PackageCls.invoke(value, File(filePath), filePath, metrics, 0)
                val appLabelField =
                    pkgParser_Pkg.javaClass.getDeclaredField("applicationInfo")
                val info =
                    appLabelField.get(pkgParser_Pkg) as ApplicationInfo
                val assetMagCls = Class.forName("android.content.res.AssetManager")
                val assetMag = assetMagCls.getConstructor().newInstance()
                val assentPath =
                    assetMagCls.getDeclaredMethod("addAssetPath", String::class.java)
                assentPath.invoke(assetMag, filePath)
                val close =
                    assetMagCls.getDeclaredMethod("close")
                val res2: Resources = Resources(
                    assetMag as AssetManager,
                    metrics,
                    resources.configuration
                )
                @Suppress("DEPRECATION")
                icon = res2.getDrawable(info.icon)
                close.invoke(assetMag)
            } catch (e: Exception) {
                android.util.Log.e(null, "getUninstallApkIcon20", e)
            }
        }
        // A null icon covers an empty path, any caught failure and an icon id of 0. The ImageView
        // is only touched on Dispatchers.Main, the UI thread.
        if (icon != null) {
            withContext(Dispatchers.Main, ImageDrawableSetter(imageView, icon))
        } else {
            // 无图标时设置默认图标
            withContext(Dispatchers.Main, PlaceholderImageSetter(imageView))
        }
        return Unit

    }
}

/**
 * The application info of the APK at [path], read through the hidden [parserCls]
 * (PackageParser): parsePackage(File, flags) gives a [packageCls] whose applicationInfo is
 * returned; null when the parse gives nothing.
 */
private fun parseApplicationInfo(path: String, parserCls: Class<*>, packageCls: Class<*>): ApplicationInfo? {
    val parser = parserCls.getConstructor().newInstance()
    val pkg = parserCls.getDeclaredMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType)
        .invoke(parser, File(path), 0) ?: return null
    return packageCls.getDeclaredField("applicationInfo").get(pkg) as ApplicationInfo?
}
