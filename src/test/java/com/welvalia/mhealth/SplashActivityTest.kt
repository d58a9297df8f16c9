package com.welvalia.mhealth

import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import java.time.Duration
import kotlinx.android.synthetic.main.activity_splash.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun showsVersionOverTheAnimationThenOpensHomeAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Version 1.0", splash.tvVersion.text.toString())
        assertTrue((splash.ctrLayout.background as AnimationDrawable).isRunning)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun leavingTheSplashDropsItsPendingOpening() {
        val looper = shadowOf(Looper.getMainLooper())
        val returned = Robolectric.buildActivity(SplashActivity::class.java).setup()
        looper.idleFor(Duration.ofMillis(2000))
        returned.pause().resume()
        looper.idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(returned.get()).nextStartedActivity)
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(HomeActivity::class.java.name, shadowOf(returned.get()).nextStartedActivity.component!!.className)
        assertNull(shadowOf(returned.get()).nextStartedActivity)

        val backed = Robolectric.buildActivity(SplashActivity::class.java).setup()
        backed.get().onBackPressed()
        backed.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(backed.get()).nextStartedActivity)
    }
}
