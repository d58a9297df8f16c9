/*
 * Splash screen that shows the app version over a fading animated background, then opens the home
 * screen after three seconds. The delayed launch is posted in onResume and cancelled in onPause.
 * Leaving early stops it, and returning restarts both the animation and the three-second wait.
 */
package com.welvalia.mhealth

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import kotlinx.android.synthetic.main.activity_splash.*
import mhealth.app.core.BaseActivity

class SplashActivity : BaseActivity() {

    private lateinit var animationDrawable: AnimationDrawable
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        tvVersion.text = getString(R.string.version, MHealthApp.versionName)

        // The layout background must be an AnimationDrawable; each frame fades in and out over
        // 1000 ms.
        animationDrawable = ctrLayout.background as AnimationDrawable
        animationDrawable.setEnterFadeDuration(1000)
        animationDrawable.setExitFadeDuration(1000)
    }


    override fun onPause() {
        super.onPause()
        // Removes every pending callback, including the delayed launch.
        handler.removeCallbacksAndMessages(null)
        if (animationDrawable.isRunning) {
            animationDrawable.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!animationDrawable.isRunning) {
            animationDrawable.start()
            // Posted only when the animation was stopped, so one launch is pending per resume.
            // finish removes the splash from the back stack.
            handler.postDelayed({
                startActivity(HomeActivity.createIntent(this))
                finish()
                afterFinish()
            }, 3000L)
        }
    }
}
