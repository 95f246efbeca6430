/*
 * Drives MainActivity under Robolectric through its drawer, banner, twelve buttons, options menu
 * and exit. Started screens are built from their intents by open() and searched by shows(), so a
 * test checks both which class starts and what it displays.
 */
package com.galreno.amolarmas

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Initialisers run in declaration order, so these lookups need main above them, already
     * through setup().
     */
    private val drawer = main.findViewById<DrawerLayout>(R.id.myDrawerLayout)
    private val toolbar = main.findViewById<Toolbar>(R.id.myToolbar)
    private val developerPage = "https://play.google.com/store/apps/developer?id=Sample+Apps"

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Robolectric draws no frames, so the drawer's slide is moved on here as drawing would move it.
    private fun settle() {
        // One second puts the clock past any slide duration, so the single computeScroll lands the
        // drawer at its end; the last idle runs what that posts.
        idle(1000)
        drawer.computeScroll()
        idle()
    }

    /**
     * Builds the activity named by the intent's component by reflection, so a test need not know
     * the class; an intent with no component fails at !!.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * findViewsWithText matches case-insensitively on any part of a view's text, so true means
     * some view's text contains the given text.
     */
    private fun shows(screen: Activity, text: CharSequence) =
        ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    fun toolbarButtonOpensTheDrawer() {
        assertEquals("Open menu", toolbar.navigationContentDescription)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        assertEquals("Close menu", toolbar.navigationContentDescription)
    }

    @Test
    fun drawerItemsCloseTheDrawerAndOpenTheStorePages() {
        val menu = main.findViewById<NavigationView>(R.id.navigation_menu).menu
        // mapOf keeps insertion order; a null page passes when nav_home starts nothing, and also
        // when it starts an intent without data.
        val pages = mapOf(R.id.nav_home to null, R.id.nav_more_app to developerPage, R.id.nav_rate to "market://details?id=com.galreno.amolarmas")
        for ((id, page) in pages) {
            drawer.openDrawer(Gravity.START, false)
            assertTrue(menu.performIdentifierAction(id, 0))
            settle()
            assertFalse(drawer.isDrawerOpen(Gravity.START))
            assertEquals(page, shadowOf(main).nextStartedActivity?.dataString)
        }
        // An item the listener does not know must come back unhandled.
        assertFalse(menu.performIdentifierAction(menu.add(0, 42, 0, "Unknown").itemId, 0))
    }

    @Test
    fun bannerShowsAnAd() {
        assertEquals(1, main.findViewById<AdView>(R.id.adView).childCount)
    }

    @Test
    fun eachButtonOpensItsScreenWithTheInterstitialWhenLoaded() {
        val btn1 = main.findViewById<Button>(R.id.btn1)
        for (i in 1..12) {
            // R.id fields are static, so getInt(null) reads each btn id; a missing field throws
            // NoSuchFieldException.
            val button = main.findViewById<Button>(R.id::class.java.getField("btn$i").getInt(null))
            button.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals("com.galreno.amolarmas.button_$i", intent.component!!.className)
            assertTrue(shows(open(intent), button.text))
        }
        // Only the first click found the interstitial loaded; it is loaded again 30 s after a close.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        ShadowDialog.getLatestDialog().dismiss()
        // Lets the dismissal reach the ad listener before the clock moves, so the 30 s count
        // starts at the close.
        idle()
        idle(29500)
        // At 29500 ms no new ad is loaded, so this click adds no dialog; 500 ms more reaches 30000
        // and the next click shows one.
        btn1.performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        idle(500)
        btn1.performClick()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    private fun option(id: Int): Intent? {
        // Idles first so pending main-looper work has run; returns null when the item started no
        // activity.
        idle()
        toolbar.menu.performIdentifierAction(id, 0)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun optionsMenuOpensAboutAndSharesTheDeveloperPage() {
        assertTrue(shows(open(option(R.id.about)!!), main.getString(R.string.about_text)))
        val chooser = option(R.id.share)!!
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(developerPage, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun exitFinishesAndEndsTheProcess() {
        // Turns System.exit into a SecurityException carrying the status, so the test process
        // survives; checkPermission allows everything else, including the reset in finally.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            assertEquals("exit 0", assertThrows(SecurityException::class.java) { option(R.id.exit) }.message)
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(main.isFinishing)
    }
}
