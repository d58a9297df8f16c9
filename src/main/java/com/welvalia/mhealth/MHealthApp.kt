package com.welvalia.mhealth

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.android.gms.ads.AdRequest

/**
 * The application: knows the installed version, holds the banner's ad request and opens the store.
 */
class MHealthApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        versionName = packageManager.getPackageInfo(packageName, 0).versionName!!
    }

    companion object {
        private lateinit var app: MHealthApp

        lateinit var versionName: String

        val adRequest: AdRequest by lazy { AdRequest.Builder().build() }

        /** Opens the store's page for the package, or the url where no store app takes it. */
        fun openStore(url: String, packageName: String) {
            try {
                view("market://details?id=$packageName")
            } catch (e: ActivityNotFoundException) {
                view(url)
            }
        }

        private fun view(uri: String) = app.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
