/*
 * Shows blog feed posts in a vertical list inside a nested scroll view. It loads posts 1 to 5 at
 * start and fetches another page each time the user scrolls down to the bottom. Paging positions
 * are kept in the "ConfigUtils" shared preferences: each successful load writes its start and end
 * indexes, and the scroll handler reads the end index to build the next request. When a network is
 * available it also runs a version check that can open an update dialog. It loads a banner ad in
 * onCreate and a new interstitial ad on every resume.
 */
package com.welvalia.mhealth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.viewmodel.BlogViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_home.*
import mhealth.app.core.BaseActivity
import mhealth.app.core.FeedAdapter
import mhealth.app.core.VersionChecker
import app.util.markers.Markers

class HomeActivity : BaseActivity(), VersionChecker.Listener {

    /**
     * Set true when a request starts and false when its result arrives, so the scroll handler
     * never starts a second page while one is in flight.
     */
    private var isLoading = false
    private lateinit var mAppViewModel: BlogViewModel
    private val adapter = FeedAdapter()

    /**
     * Assigned in onResume, so getInterstitialAd must only be called after the first resume.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    companion object {
        fun createIntent(context: Context) = Intent(context, HomeActivity::class.java)
    }

    /**
     * Used as the update dialog's negative button handler; it only closes the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        mAppViewModel = ViewModelProvider(this).get(BlogViewModel::class.java)

        recyclerMain.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A pool size of zero for view type 0 means rows of that type are not kept for reuse after
        // they scroll off.
        recyclerMain.recycledViewPool.setMaxRecycledViews(0, 0)

        recyclerMain.adapter = adapter

        loadFeedPage(1, 5)
        viewNestedScroll.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (recyclerMain.isVisible) {
                // The last child is the scrolling content, so diff is the largest scroll offset
                // and scrollY >= diff means the bottom has been reached.
                val view = v.getChildAt(v.childCount - 1)
                if (view != null) {
                    val diff = view.measuredHeight - v.measuredHeight
                    // Also requires downward movement and no load in progress, so small moves at
                    // the bottom do not send repeated requests.
                    if (scrollY >= diff && scrollY > oldScrollY && !isLoading) {
                        // Example: after the first page stores an end marker of 5, this gives
                        // start 6 and end 10. With no marker stored, the default 0 gives 1 and 5.
                        val startIndex =
                            getSharedPreferences("ConfigUtils", Context.MODE_PRIVATE).getInt(
                                Markers.getEndMarker(), 0
                            ) + 1
                        val endIndex =
                            getSharedPreferences("ConfigUtils", Context.MODE_PRIVATE).getInt(
                                Markers.getEndMarker(), 0
                            ) + 5
                        loadFeedPage(startIndex, endIndex)
                    }
                }
            }
        }

        adapter.listener =
            object : FeedAdapter.Listener {
            }

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // Without a connected or connecting network, the version check is skipped silently.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val builder = VersionChecker.create(this)
            builder.listener = this
            VersionChecker(builder.context, builder.listener).check()
        }

        adView.loadAd(MHealthApp.adRequest)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        when (item.itemId) {
            // Feedback and update both open the store listing for this app's package.
            R.id.action_feedback -> {
                MHealthApp.openStore(getString(R.string.app_url), getString(R.string.app_package))
            }
            R.id.action_update -> {
                MHealthApp.openStore(getString(R.string.app_url), getString(R.string.app_package))
            }
            R.id.action_share -> {
                // Plain-text send intent that carries the invite text.
                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text))
                    type = "text/plain"
                }
                startActivity(sharingIntent)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // A new interstitial is built and loaded on each resume, replacing the previous one.
        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.adUnitIdIntersitial1)
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun getInterstitialAd(): InterstitialAd {
        return mInterstitialAd
    }

    override fun onVersionCheck(playStoreURL: String?, newVersion: String?, isUpdate: Boolean?) {
        // The dialog appears only when an update is reported. The Update button opens the store
        // only if a URL was supplied.
        if (isUpdate!!) {

            AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please update app to new version for latest features. \nLatest Version - $newVersion")
                .setPositiveButton("Update") { _, _ ->
                    playStoreURL?.let {
                        MHealthApp.openStore(it, getString(R.string.app_package))
                    }
                }
                .setNegativeButton("No, thanks", DismissListener)
                .show()

        }
    }

    /**
     * Offline, this only shows a message and leaves isLoading and the markers unchanged. The
     * request always asks for 5 posts from startIndex; endIndex is only recorded as the end
     * marker.
     */
    private fun loadFeedPage(startIndex: Int, endIndex: Int) {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {

            mainProgress.visibility = ProgressBar.VISIBLE
            isLoading = true

            // Each page requests a fixed number of posts.
            val options = hashMapOf(
                "alt" to "json",
                "start-index" to "$startIndex",
                "max-results" to "5"
            )
            mAppViewModel.loadBlogs(options).observe(this, {
                mainProgress.visibility = ProgressBar.GONE
                isLoading = false
                // A failed call publishes null: it adds no rows and leaves the markers as they are.
                if (it == null) return@observe

                // New entries are appended after those already shown, then the whole list is
                // redrawn.
                adapter.items = (adapter.currentEntries() + it.feed.entry)

                adapter.notifyDataSetChanged()

                // Markers are written only after a successful result, so a failed page is
                // requested again from the same position on the next bottom scroll.
                getSharedPreferences(
                    "ConfigUtils", Context.MODE_PRIVATE
                ).edit().putInt(Markers.getStartMarker(), startIndex).apply()
                getSharedPreferences(
                    "ConfigUtils", Context.MODE_PRIVATE
                ).edit().putInt(Markers.getEndMarker(), endIndex).apply()
            })
        } else {
            showMessage("No internet connection")
        }
    }
}
