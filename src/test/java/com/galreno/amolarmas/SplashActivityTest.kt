/*
 * Pins the splash's handover timing to the millisecond and checks that the handover waits while
 * the splash is stopped and happens after it returns.
 */
package com.galreno.amolarmas

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: the launcher intent opens the splash, which hands over to the home screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun launcherOpensSplashThenHomeAfterTwoSeconds() {
        val launch = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.galreno.amolarmas")!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(splashClass, launch).create()
        // Robolectric's clock moves on while the splash is laid out and its animations drawn, so
        // the 2000 ms count from the end of onCreate.
        val created = SystemClock.uptimeMillis()
        val splash = controller.start().postCreate(null).resume().visible().get()

        // Idles up to created + 1999: if created is 100 and resume left the clock at 130, it idles
        // 1969 ms, to 2099, one ms short of the 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        // The 2000th ms: the home intent must now be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(Home_Activity::class.java.name, home.component!!.className)
        assertTrue(splash.isFinishing)

        // Building Home from the intent checks it can start from it without throwing.
        Robolectric.buildActivity(Home_Activity::class.java, home).setup()
    }

    @Test
    fun leavingTheSplashHoldsHomeBackUntilItReturns() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        controller.pause().stop()
        // Three seconds is past the 2000 ms delay, so a start here would show; none must while
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).nextStartedActivity)
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(Home_Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
