/*
 * Drives the home screen's app-manager page through Host, from the launcher start down to the page
 * four DPAD_DOWN presses below home. It checks tiles, menus, groups, sort order and the intents
 * sent to other apps. The installed apps come from the apps system property, which is set once for
 * the class and read by Host's shadow application at each application start. Results are read from
 * the grid adapter's current list, the focused view holder, the screen dump, Host's log and the
 * app_group, app_group_sort and home_apps preference files.
 */
package com.garlatia.tvhome.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import app.appmanager.adapter.AppListAdapter
import app.appmanager.adapter.AppViewHolder
import app.appmanager.adapter.BaseAppViewHolder
import app.databinding.AppManagerBinding2
import app.databinding.HomeBaseBinding
import com.garlatia.tvhome.Host
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The app-manager page (jobs-apps J1-J20, jobs-home J25, J26, J28, J29), run from the start by keys. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class AppManagerJobsTest {
    /**
     * A new Host per test starts with an empty activity stack, so each test reaches its page
     * through home() first.
     */
    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The labels of the eight non-system apps installed by apps(); Settings, marked :system, is
     * left out.
     */
    private val userApps = listOf("Video", "Music", "News", "TV", "Games", "Weather", "Photos", "Radio")

    /** Groups are cached by the repository, which outlives a test: each test starts and ends with none. */
    @Before
    @After
    fun freshProcess() {
        // The ids are collected into a new list first, so removing groups does not change the list
        // being walked.
        GlobalRepository.getAllAppGroups().map { it.id }.forEach { GlobalRepository.removeAppGroup(it) }
    }

    /** A group folder left open would come back, without its constructor's arguments, in the next test's pager. */
    @After
    fun closeDialogs() {
        // The walk goes into child fragment managers before dismissing, so dialog fragments opened
        // inside other fragments are closed too.
        fun close(fm: androidx.fragment.app.FragmentManager): Unit = fm.fragments.forEach {
            close(it.childFragmentManager)
            if (it is DialogFragment) it.dismissAllowingStateLoss()
        }
        // runCatching covers a test that never reached HomeActivity or left no activity, where the
        // cast or stack.last() throws.
        runCatching { close((host.activity as HomeActivity).supportFragmentManager) }
        runCatching { host.settle(100) }
    }

    /** The app-manager page: agreement accepted, guide closed, four times down from the home page. */
    private fun page(): AppManagerFragment {
        host.home()
        // Four presses move the home pager to item 1, the page the first test asserts.
        host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN")
        return (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<AppManagerFragment>().first()
    }

    private fun grid(page: AppManagerFragment) = (page.binding as AppManagerBinding2).appGrid

    /** The tiles of the grid in order: an app's or group's name, "curated" for a curated app. */
    private fun tiles(page: AppManagerFragment) =
        (grid(page).adapter as AppListAdapter).differ.currentList.map { (it as? AppBean)?.name ?: "curated" }

    /** The app or group of the focused tile. */
    private fun focused(page: AppManagerFragment): AppBean =
        (grid(page).getChildViewHolder(grid(page).focusedChild) as BaseAppViewHolder).item!!

    /** Moves focus along the grid, by arrow keys, to the tile [name]. */
    private fun toTile(page: AppManagerFragment, name: String) = repeat(12) {
        // When no tile has focus this is -1, and the first round then presses DPAD_DOWN to enter
        // the grid.
        val at = grid(page).focusedChild?.let { grid(page).getChildAdapterPosition(it) } ?: -1
        val to = tiles(page).indexOf(name)
        // One key is pressed per round, for at most twelve rounds, and both positions are read
        // again each round. For example, with focus at 2 and Photos at 8, six DPAD_RIGHT presses
        // are sent and the remaining rounds press nothing. A name that is missing gives to = -1,
        // so LEFT is pressed every round.
        if (at != to) host.keys(if (at == -1) "DPAD_DOWN" else if (at < to) "DPAD_RIGHT" else "DPAD_LEFT")
    }

    private fun menu(page: AppManagerFragment) =
        page.childFragmentManager.findFragmentByTag("AppManagerOperationDialogFragment") as DialogFragment

    private fun sortOf(key: String) = app.getSharedPreferences("app_group_sort", Context.MODE_PRIVATE).getInt(key, -1)

    private fun groups() = app.getSharedPreferences("app_group", Context.MODE_PRIVATE).getString("app_group", "")!!

    @Test
    fun pageOneShowsCuratedAppsThenTheUserAppsThenTheSystemAppsTile() { // J1, J25
        // Two curated tiles lead even though their packages are missing, then the eight user apps
        // in any order, then the system-apps tile; the promote row shows two entries.
        val page = page()
        assertEquals(1, ((host.activity as HomeActivity).binding as HomeBaseBinding).viewPager.currentItem)
        val tiles = tiles(page)
        assertEquals(listOf("curated", "curated"), tiles.take(2)) // com.example.player and kids are not installed
        assertEquals(userApps.toSet(), tiles.drop(2).dropLast(1).toSet())
        assertEquals("系统应用", tiles.last()) // the system app Settings stands in it, not in the grid
        assertTrue(host.screen().contains("#tvName \"系统应用\""))
        assertEquals(2, (page.binding as AppManagerBinding2).rvSubApps.childCount) // the promote row
    }

    @Test
    fun enterOnAnAppTileOpensTheApp() { // J2
        val page = page()
        toTile(page, "Video")
        host.keys("ENTER")
        // Host logs an intent line for any intent that names none of this app's activities, so
        // launching the app shows up as the last log entry.
        assertTrue(host.log.toString(), host.log.last().startsWith("intent:") && host.log.last().contains("pkg=com.example.video"))
    }

    @Test
    fun theMenuKeyOffersAnAppItsOperationsAndBackClosesThem() { // J6
        // The menu's title names the focused tile and lists the app operations; the option
        // asserted absent is the group-only one that the dissolve test uses.
        val page = page()
        toTile(page, "Photos")
        val tile = focused(page)
        host.keys("MENU")
        assertTrue(menu(page).dialog!!.isShowing)
        val screen = host.screen().substringAfter("dialog ")
        assertTrue(screen, screen.contains("#title \"${tile.name}\""))
        listOf("移动", "移至首位", "新建分组", "卸载", "移至分组").forEach { assertTrue(it, screen.contains("\"$it\"")) }
        assertFalse(screen.contains("解散分组"))
        host.keys("BACK")
        // After BACK the fragment may be gone or still attached with its dialog hidden, and either
        // passes.
        assertFalse((page.childFragmentManager.findFragmentByTag("AppManagerOperationDialogFragment") as DialogFragment?)?.dialog?.isShowing == true)
    }

    @Test
    fun moveModeMovesATileAndMoveToFirstPutsItFirst() { // J7
        val page = page()
        host.settle(60_000) // the first minute's app-list polls, which rebuild the tiles, are over
        toTile(page, "Photos")
        val tile = focused(page)
        // The position is read before moving; one DPAD_LEFT in move mode then leaves the tile one
        // place earlier.
        val at = tiles(page).indexOf(tile.name)
        host.keys("MENU", "ENTER") // move
        host.keys("DPAD_LEFT", "ENTER")
        assertEquals("${tile.name} ${tiles(page)}", at - 1, tiles(page).indexOf(tile.name))
        // The stored sort index counts user tiles only. With two curated tiles, a tile shown at
        // grid position 5 is stored as 3, and move to first stores 0 and shows the tile right
        // after the curated ones.
        val curated = (grid(page).adapter as AppListAdapter).headerCount
        assertEquals(at - 1 - curated, sortOf(tile.pkgName)) // after the curated tiles
        host.keys("MENU", "DPAD_DOWN", "ENTER") // move to first
        assertEquals(curated, tiles(page).indexOf(tile.name))
        assertEquals(0, sortOf(tile.pkgName))
    }

    @Test
    fun uninstallAsksTheSystemAndARemovedOrAddedPackageLeavesOrJoinsTheGrid() { // J8, J26
        // The fourth menu item is uninstall. The app only sends a DELETE intent and records
        // uninstallingPkg, so the test deletes the package and broadcasts PACKAGE_REMOVED itself,
        // as the system would.
        val page = page()
        toTile(page, "Photos")
        val tile = focused(page)
        host.keys("MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER") // uninstall
        assertTrue(host.log.last(), host.log.last().contains("act=android.intent.action.DELETE"))
        assertEquals(tile.pkgName, page.uninstallingPkg)
        shadowOf(app.packageManager).deletePackage(tile.pkgName)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:${tile.pkgName}")))
        host.settle()
        assertEquals(app.getString(2131886135), ShadowToast.getTextOfLatestToast())
        assertFalse(tiles(page).contains(tile.name))
        // Once com.example.kids is installed and announced, Kids shows as a user tile and one
        // curated tile fewer remains.
        Host.install("com.example.kids", "Kids")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.kids")))
        host.settle()
        assertTrue(tiles(page).toString(), tiles(page).contains("Kids") && tiles(page).count { it == "curated" } == 1)
    }

    @Test
    fun aNewGroupTakesTheAppAndShowsAsATile() { // J9
        val page = page()
        toTile(page, "Photos")
        val tile = focused(page)
        // Typing K, I, D, S gives the name, which is stored as kids; the last keys move to the
        // confirm button and press it.
        host.keys("MENU", "DPAD_DOWN", "DPAD_DOWN", "ENTER") // new group
        host.keys("K", "I", "D", "S", "DPAD_DOWN", "DPAD_RIGHT", "ENTER")
        // The stored JSON must hold both the group name and the moved app's package, and the app's
        // own tile gives way to the group tile.
        assertTrue(groups(), groups().contains("\"name\":\"kids\"") && groups().contains("\"packageName\":\"${tile.pkgName}\""))
        assertTrue(tiles(page).contains("kids"))
        assertFalse(tiles(page).contains(tile.name))
    }

    @Test
    fun groupsAndOrderThatAFormerRunStoredAreReadBack() { // J28
        // Written before page() opens the launcher, standing for what a former run left: a group
        // holding News and TV, with Radio sorted at 0 and the group at 1.
        app.getSharedPreferences("app_group", Context.MODE_PRIVATE).edit().putString("app_group",
            """[{"id":7,"name":"kids","children":[{"id":8,"toBeDelete":false,"packageName":"com.example.news"},""" +
                """{"id":9,"toBeDelete":false,"packageName":"com.example.tv"}]}]""").commit()
        app.getSharedPreferences("app_group_sort", Context.MODE_PRIVATE).edit().putInt("com.example.radio", 0).putInt("kids", 1).commit()
        val page = page()
        val tiles = tiles(page)
        // With the curated tiles set aside, the first two tiles follow the stored indexes, and the
        // grouped apps show only inside their group.
        assertEquals(tiles.toString(), listOf("Radio", "kids"), tiles.filter { it != "curated" }.take(2))
        assertFalse(tiles.contains("News") || tiles.contains("TV"))
    }


    /** The group kids (News, TV) that a former run stored, placed first. */
    private fun kidsGroup() {
        app.getSharedPreferences("app_group", Context.MODE_PRIVATE).edit().putString("app_group",
            """[{"id":7,"name":"kids","children":[{"id":8,"toBeDelete":false,"packageName":"com.example.news"},""" +
                """{"id":9,"toBeDelete":false,"packageName":"com.example.tv"}]}]""").commit()
        app.getSharedPreferences("app_group_sort", Context.MODE_PRIVATE).edit().putInt("kids", 0).commit()
    }


    @Test
    fun moveToGroupPutsTheAppIntoTheChosenGroup() { // J10
        kidsGroup()
        val page = page()
        toTile(page, "Photos")
        val tile = focused(page)
        // The fifth menu item is move to a group; with one group stored, its entry takes focus at
        // once, and ENTER moves the app into it.
        host.keys("MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "ENTER") // move to a group
        assertTrue(host.screen().contains("\"移动到 kids 分组\" [focused]"))
        host.keys("ENTER")
        assertTrue(groups(), groups().contains("\"packageName\":\"${tile.pkgName}\""))
        assertFalse(tiles(page).contains(tile.name))
    }

    @Test
    fun dissolvingAGroupGivesBackItsApps() { // J12
        kidsGroup()
        val page = page()
        toTile(page, "kids")
        host.keys("MENU")
        assertTrue(host.screen().contains("#action5 \"解散分组\""))
        // The stored list becomes an empty JSON array, and both apps come back as tiles while the
        // group tile goes.
        host.keys("DPAD_DOWN", "ENTER")
        assertEquals("[]", groups())
        assertTrue(tiles(page).containsAll(listOf("News", "TV")) && !tiles(page).contains("kids"))
    }

    @Test
    fun aGroupTileOpensItsFolderWhoseAppsOpen() { // J13
        kidsGroup()
        val page = page()
        toTile(page, "kids")
        host.keys("ENTER")
        // The folder opens as a dialog showing its title, its two apps and the add-app
        // placeholder.
        val folder = host.screen().substringAfter("dialog ")
        listOf("#list_title \"kids\"", "\"News\"", "\"TV\"", "\"添加应用\"").forEach { assertTrue(folder, folder.contains(it)) }
        host.keys("DPAD_RIGHT", "ENTER")
        assertTrue(host.log.last(), host.log.last().contains("pkg=com.example.news"))
    }

    @Test
    fun theFolderPlaceholderAddsAnAppToTheGroup() { // J14
        kidsGroup()
        val page = page()
        toTile(page, "kids")
        // Three DPAD_RIGHT presses in the folder pass News and TV to reach the placeholder after
        // them.
        host.keys("ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER") // the placeholder: all user apps
        assertTrue(host.screen().contains("#list_title \"全部应用\""))
        // The app picked from that list, Video, is written into the group and leaves the grid.
        host.keys("DPAD_RIGHT", "ENTER")
        assertTrue(groups(), groups().contains("\"packageName\":\"com.example.video\""))
        assertFalse(tiles(page).contains("Video"))
    }

    @Test
    fun removeInAFolderTakesTheAppOutOfItsGroup() { // J15
        kidsGroup()
        val page = page()
        toTile(page, "kids")
        // Two DPAD_RIGHT presses land on TV, the second app; in its menu the remove option takes
        // the same slot as the dissolve option on a group tile.
        host.keys("ENTER", "DPAD_RIGHT", "DPAD_RIGHT", "MENU") // TV's operations
        assertTrue(host.screen().contains("#action5 \"移出分组\""))
        host.keys("DPAD_DOWN", "ENTER")
        assertFalse(groups(), groups().contains("com.example.tv"))
        assertTrue(tiles(page).contains("TV"))
    }

    @Test
    fun theSystemAppsTileListsTheSystemAppsWhichOpen() { // J16
        // Settings sits only in the system-apps tile's dialog, and opening it is logged as an
        // intent for com.android.tv.settings.
        val page = page()
        toTile(page, "系统应用")
        host.keys("ENTER")
        assertTrue(host.screen().substringAfter("dialog ").contains("#tvName \"Settings\""))
        host.keys("DPAD_DOWN", "ENTER")
        assertTrue(host.log.toString(), host.log.last().contains("pkg=com.android.tv.settings"))
    }

    @Test
    fun thePickersSystemTabGivesASystemAppToAnEmptyHomeSlot() { // J18
        host.home()
        host.settle(60_000) // the first minute's app-list polls, which rebuild the picker's list, are over
        host.keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "ENTER") // the third slot has no app: the picker
        host.keys("DPAD_RIGHT", "DPAD_DOWN") // the system tab, then its first app
        assertTrue(host.screen().substringAfter("#app_list").contains("\"Settings\""))
        host.keys("ENTER")
        // The choice is stored under slot_2, the third slot counted from 0.
        assertEquals("com.android.tv.settings", app.getSharedPreferences("home_apps", Context.MODE_PRIVATE).getString("slot_2", null))
    }

    @Test
    fun thePromoteRowOpensAnInstalledAppAndInstallsAMissingOne() { // J5
        // UP from Video reaches the promote row. Its installed app opens by intent, while the
        // missing one is downloaded and ends in an INSTALL_PACKAGE intent.
        val page = page()
        toTile(page, "Video")
        host.keys("DPAD_UP", "DPAD_RIGHT", "ENTER") // the promote row: com.example.music is installed
        assertTrue(host.log.last(), host.log.last().contains("com.example.music"))
        host.keys("DPAD_LEFT", "ENTER") // com.example.player is not
        // settle(5000) runs five seconds of looper time in 50 ms steps, with real sleeps between
        // them, so the download can finish.
        host.settle(5000)
        assertTrue(host.log.toString(), host.log.last { it.startsWith("intent:") }.contains("INSTALL_PACKAGE"))
    }

    @Test
    fun theUpdateCheckMarksTheTilesOfAppsWithANewerVersion() { // J29
        val page = page()
        // The backend's update data names Weather, then Music; Weather's view holder then carries
        // update info with versionCode 3, and Video's carries none.
        assertEquals(listOf("com.example.weather", "com.example.music"), GlobalRepository.getAllAppUpdateFlow().value.map { it.packageName })
        val weather = grid(page).findViewHolderForAdapterPosition(tiles(page).indexOf("Weather")) as AppViewHolder
        assertEquals(3, weather.updateInfo!!.versionCode)
        val video = grid(page).findViewHolderForAdapterPosition(tiles(page).indexOf("Video")) as AppViewHolder
        assertEquals(null, video.updateInfo)
    }

    @Test
    fun enterOnAnAppWithAnUpdateDownloadsAndInstallsIt() { // J3
        // ENTER on a tile that has an update takes the download path, and the one non-empty file
        // in cacheDir/apk must match the stub player.apk byte for byte.
        val page = page()
        toTile(page, "Weather")
        host.keys("ENTER")
        host.settle(5000)
        val install = host.log.last { it.startsWith("intent:") }
        assertTrue(install, install.contains("INSTALL_PACKAGE"))
        val apk = File(host.activity.cacheDir, "apk").listFiles()!!.single { it.length() > 0 }
        assertEquals(File("stubs/backend/apk/player.apk").readBytes().toList(), apk.readBytes().toList())
    }

    @Test
    fun upFromTheFirstRowReturnsToTheHomePage() { // J17
        val page = page()
        toTile(page, "Video")
        // The first UP leaves the grid for the promote row, the second leaves the page, and the
        // pager goes back to item 0.
        host.keys("DPAD_UP", "DPAD_UP") // the promote row, then the home page
        assertEquals(0, ((host.activity as HomeActivity).binding as HomeBaseBinding).viewPager.currentItem)
    }

    @Test
    fun enterOnACuratedAppThatIsNotInstalledDownloadsAndInstallsIt() { // J4
        val page = page()
        toTile(page, "Video")
        // This curated package is not installed, so ENTER downloads it, and the file fetched is
        // the same stub player.apk as for an update.
        host.keys("DPAD_LEFT", "DPAD_LEFT", "ENTER") // the first curated tile: com.example.player
        host.settle(5000)
        val install = host.log.last { it.startsWith("intent:") }
        assertTrue(install, install.contains("INSTALL_PACKAGE"))
        val apk = File(host.activity.cacheDir, "apk").listFiles()!!.single { it.length() > 0 }
        assertEquals(File("stubs/backend/apk/player.apk").readBytes().toList(), apk.readBytes().toList())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun apps() {
            // Set once for the class so that every application start in it installs the same apps;
            // the :system suffix makes Settings a system app.
            System.setProperty("apps", "com.example.video:Video,com.example.music:Music,com.example.news:News,com.example.tv:TV," +
                "com.example.game:Games,com.example.weather:Weather,com.example.photos:Photos,com.example.radio:Radio," +
                "com.android.tv.settings:Settings:system")
        }

        @AfterClass
        @JvmStatic
        fun noApps() {
            // Cleared so that later test classes start without these apps.
            System.clearProperty("apps")
        }
    }
}
