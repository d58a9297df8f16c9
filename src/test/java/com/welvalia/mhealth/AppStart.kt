package com.welvalia.mhealth

import android.os.Looper
import android.widget.TextView
import app.feed.viewmodel.BlogViewModel
import com.squareup.picasso.PicassoProvider
import java.nio.file.Paths
import java.time.Duration
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.android.synthetic.main.item_feed.view.*
import mhealth.app.core.VersionChecker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The start (see README), not a test: the stand-in server on this machine, then the app from its
 * launcher as a user meets it, printing what the screens show. The store gives -Dnewest (1.1).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = StandInServer.start(0, Paths.get("stubs/feed.jsonl"), System.getProperty("newest", "1.1"))
        val here = "http://127.0.0.1:${server.address.port}"
        System.setProperty(BlogViewModel.FEED_URL, "$here/")
        System.setProperty(VersionChecker.STORE_URL, "$here/store/apps/details?id=com.welvalia.mhealth")
        try {
            // Android starts Picasso's provider from the manifest; Robolectric leaves it to the caller.
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            println("[Splash] ${splash.tvVersion.text}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            println("[Home] ${home.title}")
            waitUntil { home.recyclerMain.childCount > 0 }
            printRows(home, 0)
            if (runCatching { waitUntil(3) { ShadowDialog.getLatestDialog() != null } }.isSuccess) {
                val dialog = ShadowDialog.getLatestDialog()
                val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text
                val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.lines().joinToString(" ")
                println("[Dialog] $title: $message [Update] [No, thanks]")
            }
            val shown = home.recyclerMain.childCount
            home.viewNestedScroll.scrollTo(0, home.viewNestedScroll.getChildAt(0).height)
            println("[Home] scrolled to the bottom")
            waitUntil { home.recyclerMain.childCount > shown }
            printRows(home, shown)
        } finally {
            server.stop(0)
        }
    }

    private fun printRows(home: HomeActivity, from: Int) {
        for (i in from until home.recyclerMain.childCount) {
            val row = home.recyclerMain.getChildAt(i)
            println("  ${i + 1}. ${row.tvTitle.text}  (${row.tvDate.text})")
        }
    }
}
