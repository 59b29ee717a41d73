package com.garlatia.tvhome.jobs

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import app.cache.CacheConfigHolder
import com.garlatia.tvhome.notice.NoticeInfo
import helpers.videoPlayer
import notice.NoticeManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.StorageVolumeMonitor
import app.filelist.ui.FileListFragment
import app.skin.SkinStore
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.ui.UpanTipActivity
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import com.garlatia.tvhome.filemanager.ui.file.FileListActivity
import com.garlatia.tvhome.filemanager.ui.home.remotepush.UploadHttpServer
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import file.browse.FileItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import skin.SkinFiles
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity as FileManagerHome

/**
 * The file manager and remote push (jobs-files J1-J16, jobs-apps J28, J29) run from the start by
 * keys, over a folder mounted as a removable volume: two pictures, a video, an APK, a document, a
 * hidden file and a sub-folder; uploads are HTTP requests to the app's own server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class FilesJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Host and host.log.
     */
    private val host = Host()

    /**
     * TemporaryFolder makes a fresh root before each test and deletes it afterwards, so the volume
     * and any aapt output never outlast the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The folder mounted as the volume, created anew in freshProcess before each test.
     */
    private lateinit var volume: File

    @Before
    fun freshProcess() {
        volume = folder.newFolder("usb")
        // a.png is 4 by 3 pixels, the resolution the details panel is expected to show.
        picture(File(volume, "a.png"), 4, 3)
        // The video and the APK are eight zero bytes each, since only their names matter to the
        // listing. The APK icon test overwrites c.apk with a real package.
        File(volume, "b.mp4").writeBytes(ByteArray(8))
        File(volume, "c.apk").writeBytes(ByteArray(8))
        // d.txt holds the five bytes of "notes", which the quota test subtracts and the download
        // test reads back.
        File(volume, "d.txt").writeText("notes")
        // .hidden never appears in any expected listing.
        File(volume, ".hidden").writeText("x")
        picture(File(File(volume, "sub").apply { mkdir() }, "e.png"), 2, 2)
        // Mounting comes last, so every file already exists when the volume is mounted.
        Host.mount(volume)
    }

    private fun picture(file: File, width: Int, height: Int) = file.outputStream().use {
        // Writes a blank ARGB_8888 bitmap of the given size as a PNG, so the width and height can
        // be read back from the file.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /** The home page; LEFT from the status bar reaches the quick menu's last entry, two more its "设置". */
    private fun fileManager() {
        host.home()
        host.keys("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "ENTER")
    }

    /** The file browser of the volume: DOWN to the volume tile, ENTER. */
    private fun browser(): FileBrowserActivity {
        fileManager()
        host.press("DPAD_DOWN")
        host.press("ENTER")
        // The cast fails if ENTER opened any other screen.
        return host.activity as FileBrowserActivity
    }

    /** The file list in front: the browser's current page, or the one of a FileListActivity. */
    private fun list(): FileListFragment {
        val activity = host.activity as androidx.fragment.app.FragmentActivity
        // Picks the resumed FileListFragment out of all the fragments the activity holds. first
        // throws NoSuchElementException if none is resumed.
        return activity.supportFragmentManager.fragments.filterIsInstance<FileListFragment>().first { it.isResumed }
    }

    private fun rows(): List<FileItem> {
        // The adapter is cast to FileListAdapter and each item to FileItem, in the order the grid
        // shows them.
        val adapter = list().binding.gridFiles.adapter as app.fileinfo.FileListAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) as FileItem }
    }

    /**
     * Collects visible TextView text depth-first. A subtree that is INVISIBLE or GONE is skipped
     * as a whole, and a TextView is treated as a leaf.
     */
    private fun texts(v: View = host.activity.window.decorView): List<String> =
        if (v.visibility != View.VISIBLE) emptyList()
        else if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /**
     * The grid's selectedPosition indexes rows(), so both must be read from the same list.
     */
    private fun focusedItem(): FileItem = rows()[list().binding.gridFiles.selectedPosition]

    /** DOWN from the tab row into the list, then DOWN until the row named [name] is selected. */
    private fun select(name: String) {
        host.press("DPAD_DOWN")
        // The first DOWN lands on row 0, then one more press moves past each row before name. If
        // name is missing, indexOfFirst gives -1, repeat runs zero times, and the assertion fails
        // on the row that was reached.
        repeat(rows().indexOfFirst { it.name == name }) { host.press("DPAD_DOWN") }
        assertEquals(name, focusedItem().name)
    }

    @Test
    fun theSettingsEntryOpensTheFileManagerWithItsTwoTabs() { // J1
        fileManager()
        // The host log is the failure message, so a wrong screen shows the steps that led to it.
        assertEquals(host.log.joinToString("\n"), FileManagerHome::class.java, host.activity.javaClass)
        assertTrue(texts().containsAll(listOf("本地存储", "远程推送")))
    }

    @Test
    fun theMountedVolumeOpensInTheFileBrowser() { // J2
        val activity = browser()
        // deviceInfo is read with !!, so the binding must already hold the volume when the browser
        // opens.
        assertEquals(volume.absolutePath, activity.binding.deviceInfo!!.path)
        assertTrue(texts().toString(), "USB" in texts()) // the volume's label over its tabs
    }

    @Test
    fun aTabOfTheBrowserListsOnlyItsKind() { // J3
        browser()
        host.press("DPAD_RIGHT") // the video tab
        // One RIGHT from the all tab must show only b.mp4.
        assertEquals(listOf("b.mp4"), rows().map { it.name })
    }

    @Test
    fun theAllTabListsTheFolderAndASubFolderOpensInAList() { // J4
        browser()
        // The expected set leaves out .hidden, and e.png is only listed once sub is opened.
        assertEquals(setOf("a.png", "b.mp4", "c.apk", "d.txt", "sub"), rows().map { it.name }.toSet())
        select("sub")
        host.press("ENTER")
        assertEquals(FileListActivity::class.java, host.activity.javaClass)
        assertEquals(listOf("e.png"), rows().map { it.name })
    }

    @Test
    fun eachFileIsClassifiedByItsName() { // J5
        browser()
        val kinds = rows().associate { it.name to it.type.name }
        // Each name maps to the kind its extension gives. The folder has the kind FOLDER, and its
        // size is -1.
        assertEquals(mapOf("a.png" to "picture", "b.mp4" to "video", "c.apk" to "apk", "d.txt" to "txt", "sub" to "FOLDER"), kinds)
        assertEquals(-1L, rows().first { it.name == "sub" }.size)
    }

    @Test
    fun theFocusedPictureShowsItsDetailsAndResolution() { // J6
        browser()
        host.press("DPAD_RIGHT")
        host.press("DPAD_RIGHT") // the picture tab
        select("a.png")
        val panel = list().binding.frameFileInfo
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel must show the name and the resolution 4x3, the size drawn for a.png in
        // freshProcess.
        assertTrue(texts(panel).toString(), texts(panel).containsAll(listOf("名称：a.png", "分辨率：4x3")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon's pixels
    fun anApkThatIsNotInstalledShowsItsOwnIcon() { // J8
        val res = folder.newFolder("game", "drawable") // an APK whose icon is red, made by aapt
        File(res, "icon.png").outputStream().use { Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val manifest = File(res.parentFile.parentFile, "AndroidManifest.xml")
        manifest.writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.game\"><application android:icon=\"@drawable/icon\"/></manifest>")
        // aapt packs the manifest and the 6x6 red icon into a real APK written over c.apk. Exit
        // code 0 is asserted, so the test needs aapt on the PATH and framework-res.apk at that
        // path.
        assertEquals(0, ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-S", res.parent, "-I",
            "/usr/share/android-framework-res/framework-res.apk", "-F", File(volume, "c.apk").path).start().waitFor())
        browser()
        repeat(4) { host.press("DPAD_RIGHT") } // the APK tab
        // The first child of the grid is the APK tab's only row. Its icon must be a BitmapDrawable
        // for the pixel to be read.
        val icon = (list().binding.gridFiles.getChildAt(0).findViewById<ImageView>(R.id.icon)!!.drawable as BitmapDrawable).bitmap
        // The centre pixel of the 6x6 icon, at (3, 3), must be pure red. The NATIVE graphics mode
        // above lets the test read real pixels.
        assertEquals(Color.RED, icon.getPixel(icon.width / 2, icon.height / 2))
    }

    @Test
    fun aVideoOpensInThePlayerByItsType() { // J9
        browser()
        Host.install("org.videolan.vlc", "VLC", filters = listOf(IntentFilter(Intent.ACTION_VIEW).apply { addDataType("video/*") }))
        select("b.mp4")
        host.press("ENTER")
        val intent = host.log.last()
        assertTrue(intent, intent.startsWith("intent:") && intent.contains("org.videolan.vlc") && intent.contains("video/*"))
    }

    @Test
    fun aPictureOpensInTheViewerAndDownShowsItsThumbnails() { // J11
        browser()
        select("a.png")
        host.press("ENTER")
        val viewer = host.activity as ShowPictureActivity
        // The viewer gets only a.png's path, because e.png in sub is not part of this list.
        assertEquals(listOf(File(volume, "a.png").absolutePath), viewer.intent.getStringArrayListExtra("pictures"))
        host.press("DPAD_DOWN")
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.rotateLayout)!!.visibility)
    }

    /** The push tab: RIGHT from the local tab; its server's port. */
    private fun pushTab(): Int {
        fileManager()
        host.press("DPAD_RIGHT")
        // Three seconds of device time pass before the port is read from portStateRef.
        host.settle(3000)
        return UploadHttpServer.portStateRef.value
    }

    /** POSTs [file] as a multipart form to the push server on [port], as the push page does; the reply. */
    private fun upload(port: Int, file: File, count: Int = 1): String {
        val connection = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("file-count", "$count")
        // file-count carries count, which the wallpaper test raises to 10.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ")
        connection.outputStream.use {
            // The body is built by hand with CRLF line ends. The part header names the field file
            // and the filename, and a blank line ends the headers.
            it.write("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\nContent-Type: application/octet-stream\r\n\r\n".toByteArray())
            it.write(file.readBytes())
            // The closing --XyZ-- with its trailing CRLF ends the form.
            it.write("\r\n--XyZ--\r\n".toByteArray())
        }
        // Reading the reply waits for the server's answer, and the settle afterwards lets the
        // screen show the upload.
        return connection.inputStream.bufferedReader().readText().also { host.settle(1000) }
    }

    @Test
    fun thePushTabRunsTheUploadServerOnAFreePortAndServesThePushPage() { // J13
        val port = pushTab()
        // The on-screen address must contain the port followed by a space, so a longer port that
        // only starts with the same digits does not match.
        assertTrue(texts().toString(), texts().any { it.contains("http://") && it.contains(":$port ") })
        val page = URL("http://127.0.0.1:$port/").readText()
        assertTrue(page, page.contains("<html", ignoreCase = true))
    }

    @Test
    fun anUploadIsRecordedAndCountsAgainstTheQuota() { // J14
        val port = pushTab()
        val reply = upload(port, File(volume, "d.txt"))
        // A status of 1 in the JSON reply means the upload was accepted.
        assertTrue(reply, reply.contains("\"status\":1"))
        val record = UploadHttpServer.recordStateRef.value.records.first()
        assertEquals("d.txt", File(record.path).name)
        // 1073741824 bytes is 2^30, one GiB. The five bytes of d.txt leave 1073741819.
        assertEquals(1073741824L - 5, UploadHttpServer.freeSpaceTracker.value)
    }

    @Test
    fun aPushedPictureIsListedAndOpensInTheViewer() { // J16
        val port = pushTab()
        upload(port, File(volume, "a.png"))
        assertTrue(texts().toString(), texts().contains("a.png"))
        // After the upload the pushed file's name is on screen. DOWN then ENTER opens it.
        host.press("DPAD_DOWN")
        host.press("ENTER")
        assertEquals(host.log.joinToString("\n"), ShowPictureActivity::class.java, host.activity.javaClass)
    }

    @Test
    fun onlyVolumesWhoseFolderIsThereAreOffered() { // jobs-apps J29
        // The pulled folder is never created, so only the usb volume is offered and the tile list
        // counts 1.
        Host.mount(File(folder.root, "pulled")) // a volume the system still names, its folder gone
        fileManager()
        assertEquals(1, host.activity.findViewById<RecyclerView>(R.id.media_capacity_list)!!.adapter!!.itemCount)
    }

    @Test
    fun aRemovedDriveClosesItsBrowserAndAMountedOneGetsItsTip() { // jobs-apps J28, J12
        StorageVolumeMonitor.listeners.clear() // an earlier test's launcher may hold the registration
        StorageVolumeMonitor.registered = false
        ShadowEnvironment.addExternalDir(folder.newFolder("sdcard").path) // the box's own storage, which the tip's permission check reads
        browser()
        val storage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java))
        storage.resetStorageVolumeList() // the drive is pulled: the system tells the launcher's callback
        // The callback is called directly with a removable usb volume in the MEDIA_REMOVED state.
        StorageVolumeMonitor.volumeCallback.onStateChanged(
            StorageVolumeBuilder("usb", volume, "USB", Process.myUserHandle(), Environment.MEDIA_REMOVED).setIsRemovable(true).build())
        host.settle()
        // The pulled volume's browser must be closed, leaving the file manager home in front.
        assertEquals(host.log.joinToString("\n"), FileManagerHome::class.java, host.activity.javaClass)
        val other = folder.newFolder("usb2")
        Host.mount(other)
        // The state of the new volume comes from the shadow storage manager once usb2 is mounted.
        StorageVolumeMonitor.volumeCallback.onStateChanged(storage.getStorageVolume(other))
        host.settle()
        assertEquals(UpanTipActivity::class.java, host.activity.javaClass)
        // The tip receives the mounted folder's path in its path extra.
        assertEquals(other.absolutePath, host.activity.intent.getStringExtra("path"))
    }

    @Test
    fun theFocusedVideoShowsItsLength() { // J7
        // 150000 ms is 150 s, two and a half minutes. The expected label carries 2, so only whole
        // minutes are shown.
        ShadowMediaMetadataRetriever.addMetadata(File(volume, "b.mp4").path, MediaMetadataRetriever.METADATA_KEY_DURATION, "150000")
        browser()
        host.press("DPAD_RIGHT") // the video tab
        select("b.mp4")
        assertTrue(texts(list().binding.frameFileInfo).toString(), texts(list().binding.frameFileInfo).contains("时长：2分钟"))
    }

    @Test
    fun thePushTabShowsItsAddressAsAQrCode() { // J15
        val port = pushTab()
        val qr = (host.activity.findViewById<ImageView>(R.id.remote_push_qr)!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The QR bitmap's ARGB pixels pass through zxing's RGBLuminanceSource and HybridBinarizer
        // into QRCodeReader, which throws if no code is found.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // The decoded address must end at the port, with no path after it.
        assertTrue(text, text.startsWith("http://") && text.endsWith(":$port"))
    }

    @Test
    fun aPushedFileDownloadsOverHttp() { // J20
        val port = pushTab()
        upload(port, File(volume, "d.txt"))
        // The pushed file is served back by its name at the server's root.
        assertEquals("notes", URL("http://127.0.0.1:$port/d.txt").readText())
    }

    @Test
    fun theFocusedVolumeTileGrows() { // J21
        fileManager()
        host.press("DPAD_DOWN")
        val tile = host.activity.findViewById<RecyclerView>(R.id.media_capacity_list)!!.getChildAt(0)
        assertTrue(tile.isSelected)
        // After DOWN, the first tile must be selected and scaled to 1.03, within 0.001.
        assertEquals(1.03f, tile.scaleX, 0.001f)
    }

    @Test
    fun aBrokenUploadShowsThePushErrorForThreeSeconds() { // J18
        val port = pushTab()
        val connection = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "multipart/form-data") // no boundary: no part can be read
        connection.outputStream.use { it.write("x".toByteArray()) }
        // The server must answer 500 to the form it cannot read.
        assertEquals(500, connection.responseCode)
        host.settle(1000)
        assertTrue(texts().toString(), texts().contains("接收失败，请重新推送"))
        host.settle(2500)
        // The error shows within one second and is gone after 2.5 more, 3.5 s of device time after
        // the reply.
        assertTrue(texts().toString(), "接收失败，请重新推送" !in texts())
    }

    @Test
    fun theWallpaperScreenRunsAPushServerThatRefusesUploadsPastItsLimit() { // J19, J17
        SkinStore.skinList.value = SkinFiles.list() // the album as the process reads it when it starts
        host.home()
        // the quick menu's 桌面布局 opens the settings; the fifth row down is 壁纸
        host.keys("DPAD_LEFT", "ENTER", *Array(5) { "DPAD_DOWN" }, "ENTER")
        val loader = (host.activity as SwitchSkinActivity).viewModel.getRepository()
        // Up to 50 rounds of 100 ms real sleep plus 100 ms device time, until the repository's
        // readyFlow is true.
        repeat(50) { if (!loader.readyFlow.value) { Thread.sleep(100); host.settle(100) } }
        val port = loader.portFlow.value
        assertTrue(URL("http://127.0.0.1:$port/").readText().contains("<title>推送文件"))
        assertTrue(upload(port, File(volume, "a.png")).contains("\"status\":1"))
        assertEquals(listOf("a.png"), SkinStore.skinList.value!!.map { it.file.name }) // the album counts it
        // The same picture sent with file-count 10 must be refused with status 0 and the limit
        // message.
        val reply = upload(port, File(volume, "a.png"), count = 10)
        assertTrue(reply, reply.contains("\"status\":0") && reply.contains("最多上传10个文件，请清理无用文件"))
        // The refusal's message must also appear as the latest toast.
        assertEquals("最多上传10个文件，请清理无用文件", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoNoticePlaysItsCachedFileInItsContainer() { // J25
        videoPlayer = null // a process-wide player: each test is a new start of the box
        host.startLauncher()
        host.settle()
        // The notice points at the backend's settings.png. It is cached under settings in the
        // video cache, and the player must be given that file.
        NoticeManager.handleNotices(listOf(NoticeInfo(NoticeManager.TYPE_VIDEO, "${host.backend.url}img/settings.png", extent = 0, showTimes = 1)))
        val cached = File(CacheConfigHolder.mVideoCacheConfigure.resolve("settings"))
        // A lambda, so videoPlayer is read anew on each check. playerController is cast to
        // VideoView.
        val view = { videoPlayer?.playerController as VideoView? }
        // Up to 50 rounds of 100 ms sleep plus 200 ms device time, until the shadow VideoView
        // holds a path.
        repeat(50) { if (view()?.let { shadowOf(it).videoPath } == null) { Thread.sleep(100); host.settle(200) } }
        assertEquals(Uri.fromFile(cached).toString(), shadowOf(view()).videoPath)
        // The player's view must sit directly inside the notice's fl_notice_video container.
        assertEquals(R.id.fl_notice_video, (view()!!.parent as View).id) // the notice's container
    }
}
