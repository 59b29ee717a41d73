/*
 * Runs AppNetwork's suspend calls against a BackendServer that serves the stubs/backend folder.
 * The server is started before and stopped after each test, with DomainMan pointed at its URL.
 * Each test checks the parsed data of one group of endpoints, and the last one maps the kinds of
 * failure: a wrong path, no address and an unreachable server. runBlocking drives the calls, and
 * failure() returns what a call threw.
 */
package com.garlatia.tvhome.data.network

import backend.BackendServer
import com.garlatia.tvhome.data.model.UpdateBody
import com.garlatia.tvhome.data.model.UploadAppInfo
import com.garlatia.tvhome.search.model.SearchBody
import com.tv.base.data.DomainMan
import com.tv.base.data.ERROR
import com.tormevex.base.data.ResponseThrowable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** AppNetwork's jobs against the backend replacement (stubs/backend) on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class AppNetworkTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server object.
     */
    private val backend = BackendServer(File("stubs/backend"))

    @Before
    fun startBackend() {
        backend.start()
        DomainMan.setServerUrl(backend.url)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Runs block to completion and returns what it threw; the !! fails the test if the call
     * succeeded instead.
     */
    private fun failure(block: suspend () -> Any?): Throwable = runBlocking { runCatching { block() } }.exceptionOrNull()!!

    @Test
    fun homeInfoIsThePageAskedForAndItsCachedCopyWhenTheServerIsDown() = runBlocking {
        assertEquals(1, AppNetwork.fetchHomeFirstInfo(1).data!!.clockStyle)
        // Page 5 is unknown to the stub backend, which answers with a non-success body carrying
        // code 1 instead of an HTTP error.
        val missing = AppNetwork.fetchHomeFirstInfo(5)
        assertFalse(missing.isSuccess)
        assertEquals(1, missing.code)

        // With the server down, page 1 still comes back from the copy the earlier call cached,
        // while page 0, never fetched in this test, fails with an IOException.
        backend.stop()
        assertEquals(1, AppNetwork.fetchHomeFirstInfo(1).data!!.clockStyle)
        assertTrue(failure { AppNetwork.fetchHomeFirstInfo(0) } is IOException)
    }

    @Test
    fun upgradeInfoListsTheAppsSentThatHaveANewerVersion() = runBlocking {
        // Of the three apps sent, only com.example.player comes back, so the stub backend has a
        // newer version for it alone.
        val sent = listOf(UpdateBody("com.example.player", 10), UpdateBody("com.example.music", 7), UpdateBody("a.b", 1))
        assertEquals(listOf("com.example.player"), AppNetwork.fetchAppUpgradeInfo(sent).data!!.map { it.packageName })
    }

    @Test
    fun weatherIsThatOfTheCityAskedOrTheDefaultOne() = runBlocking {
        assertEquals("Shanghai", AppNetwork.fetchWeatherInfo("101020100").data!!.city)
        assertEquals("Beijing", AppNetwork.fetchWeather().data!!.city)
        assertFalse(AppNetwork.fetchWeather("nowhere").isSuccess)
    }

    @Test
    fun uploadedAppsAreKeptAndChooseTheCommands() = runBlocking {
        assertTrue(AppNetwork.uploadApps(listOf(UploadAppInfo("com.example.player", 10))).isSuccess)
        // uploadedApps records each upload's body, and single() also checks that exactly one
        // upload was made.
        assertEquals("com.example.player", backend.uploadedApps.single()[0].asJsonObject["packageName"].asString)
        assertEquals(1, (AppNetwork.fetchAppCommand().data as List<*>).size)
    }

    @Test
    fun searchGivesTheMatchingItemsAsOnePage() = runBlocking {
        val found = AppNetwork.fetchSearchResult(SearchBody("movie")).data!!
        assertEquals(listOf("Space Movie", "Ocean Movie"), found.vod!!.data!!.map { it.name })
        assertEquals(2, found.page.totalCount)
    }

    @Test
    fun serverSettingsAndTextsAreRead() = runBlocking {
        assertEquals(listOf("com.example.blocked"), AppNetwork.fetchBlockAppInfo().data!!.black!!.map { it.packageName })
        assertEquals(listOf(1 to "com.example.player", 2 to "com.example.music"), AppNetwork.fetchKeyInfo().data!!.map { it.index to it.pkgName })
        assertTrue(AppNetwork.fetchSetMenuInfo().data!!.autoClean)
        assertEquals(3, AppNetwork.getThemeInfo().data!!.themeList!!.size)
        assertEquals(1, AppNetwork.getNoticeInfo().data!!.size)
        assertEquals(2, AppNetwork.fetchHomeSubInfo().data!!.subAppList!!.size)
        assertTrue(AppNetwork.getUserAgreement().string().startsWith("User agreement"))
        assertEquals(1, AppNetwork.getPluginConfig("skin")!!.data!!.versionCode)
        assertEquals(1, AppNetwork.getPluginConfig("none")!!.errCode)
    }

    @Test
    fun failuresBecomeResponseThrowables() {
        // This URL is a path on the server that answers no endpoint. fetchTimeInfo wraps the
        // failure as HTTP_ERROR, getPrivacyAgreement lets the HttpException through, and
        // getPluginConfig returns null.
        DomainMan.setServerUrl(backend.url + "nothing/")
        assertEquals(ERROR.HTTP_ERROR.code, (failure { AppNetwork.fetchTimeInfo() } as ResponseThrowable).code)
        assertTrue(failure { AppNetwork.getPrivacyAgreement() } is HttpException)
        assertNull(runBlocking { AppNetwork.getPluginConfig("skin") })

        // With an empty address the call fails with its own message rather than a network error.
        DomainMan.setServerUrl("")
        assertEquals("No server address is set", (failure { AppNetwork.fetchTimeInfo() } as ResponseThrowable).errMsg)

        DomainMan.setServerUrl(backend.url)
        backend.stop()
        assertEquals(ERROR.NETWORK_ERROR.code, (failure { AppNetwork.fetchIpInfo() } as ResponseThrowable).code)
    }
}
