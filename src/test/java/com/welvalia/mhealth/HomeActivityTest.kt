package com.welvalia.mhealth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.feed.viewmodel.BlogViewModel
import app.util.markers.Markers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.item_feed.view.*
import mhealth.app.core.VersionChecker
import com.squareup.picasso.PicassoProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val server = MockWebServer()
    private var newest = "1.0"
    @Volatile private var storeAnswered = false
    @Volatile private var feedFails = false
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The feed pages for real; the store listing gives the newest version.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl
                if (url.encodedPath() == "/store") {
                    storeAnswered = true
                    return MockResponse().setBody("<div>Current Version</div><span>$newest</span>")
                }
                if (url.encodedPath().startsWith("/thumb")) return MockResponse()
                if (feedFails) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                val start = url.queryParameter("start-index")!!.toInt()
                val entries = (start until start + url.queryParameter("max-results")!!.toInt()).joinToString(",") {
                    """{"title":{"type":"text","${'$'}t":"Post $it"},"updated":{"${'$'}t":"Day $it"},"media${'$'}thumbnail":{"url":"${server.url("/thumb$it.png")}"}}"""
                }
                return MockResponse().setBody("""{"feed":{"entry":[$entries]}}""")
            }
        })
        // Android starts Picasso's provider from the manifest; Robolectric leaves it to the caller.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        System.setProperty(BlogViewModel.FEED_URL, server.url("/").toString())
        System.setProperty(VersionChecker.STORE_URL, server.url("/store").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun titles(home: HomeActivity) =
        (0 until home.recyclerMain.childCount).map { home.recyclerMain.getChildAt(it).tvTitle.text.toString() }

    private fun requests() = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.toList()

    private fun feedRequests() = requests().filter { it.path.startsWith("/feeds/posts/default") }

    @Test
    fun firstPageShowsRowsAndStoresMarkers() {
        val home = launch()
        waitUntil { titles(home).size == 5 }
        assertEquals((1..5).map { "Post $it" }, titles(home))
        assertEquals(View.GONE, home.mainProgress.visibility)
        val prefs = home.getSharedPreferences("ConfigUtils", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt(Markers.Companion(null).start, 0))
        assertEquals(5, prefs.getInt(Markers.Companion(null).end, 0))
        val requests = requests()
        assertEquals((1..5).map { "/thumb$it.png" }, requests.map { it.path }.filter { it.startsWith("/thumb") }.sorted())
        val url = requests.single { it.path.startsWith("/feeds/posts/default") }.requestUrl
        assertEquals(listOf("json", "1", "5"), listOf("alt", "start-index", "max-results").map { url.queryParameter(it) })
    }

    @Test
    fun scrollingToTheBottomAppendsTheNextPage() {
        val home = launch()
        waitUntil { titles(home).size == 5 }
        home.viewNestedScroll.scrollTo(0, home.viewNestedScroll.getChildAt(0).height)
        // Scrolling on at the bottom while the page is on its way asks for nothing more.
        home.viewNestedScroll.scrollTo(0, home.viewNestedScroll.scrollY - 1)
        home.viewNestedScroll.scrollTo(0, home.viewNestedScroll.getChildAt(0).height)
        waitUntil { titles(home).size == 10 }
        assertEquals((1..10).map { "Post $it" }, titles(home))
        assertEquals(listOf("1", "6"), feedRequests().map { it.requestUrl.queryParameter("start-index") })
    }

    @Test
    fun failedPageAddsNothingAndStoresNoMarkers() {
        feedFails = true
        val home = launch()
        waitUntil { home.mainProgress.visibility == View.GONE }
        assertEquals(0, home.recyclerMain.childCount)
        assertFalse(app.getSharedPreferences("ConfigUtils", Context.MODE_PRIVATE).contains(Markers.getEndMarker()))
    }

    @Test
    fun offlineShowsMessageAndAsksNothing() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun newerVersionShowsDialogWhoseUpdateOpensStore() {
        newest = "1.1"
        launch()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.endsWith("Latest Version - 1.1"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertEquals("market://details?id=com.welvalia.mhealth", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun sameVersionShowsNoDialog() {
        val home = launch()
        waitUntil { titles(home).size == 5 && storeAnswered }
        val answered = System.nanoTime()
        waitUntil { System.nanoTime() - answered > 500_000_000 }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun menuOpensTheStoreAndShares() {
        val home = launch()
        for (item in listOf(R.id.action_feedback, R.id.action_update)) {
            shadowOf(home).clickMenuItem(item)
            assertEquals("market://details?id=com.welvalia.mhealth", shadowOf(app).nextStartedActivity.dataString)
        }
        shadowOf(home).clickMenuItem(R.id.action_share)
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(home.getString(R.string.invite_text), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun resumeLoadsAnInterstitialOfItsUnit() {
        val home = launch()
        assertEquals(home.getString(R.string.adUnitIdIntersitial1), home.getInterstitialAd().adUnitId)
    }
}
