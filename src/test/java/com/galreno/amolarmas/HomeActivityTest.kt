/*
 * Drives Home_Activity under Robolectric by clicking its views and checking what follows: the
 * banner, the interstitial before MainActivity and its reload, the store and share intents, and
 * the exit dialog on Back. Clicks idle the main looper afterwards, so posted work is done before
 * anything is read.
 */
package com.galreno.amolarmas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own Home_Activity,
     * already resumed and visible through setup().
     */
    private val home = Robolectric.buildActivity(Home_Activity::class.java).setup().get()

    /**
     * Returns the next started intent and removes it from Robolectric's queue, so each call sees
     * only what its own click started.
     */
    private fun click(id: Int): Intent {
        home.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun bannerShowsAnAd() {
        // The ads library used here swaps the banner's children for one view on each loadAd, so
        // one child means an ad was loaded during setup.
        assertEquals(1, home.findViewById<AdView>(R.id.adView).childCount)
    }

    @Test
    fun startOpensMenuWithTheInterstitialThenReloadsItOnlyThirtySecondsAfterItIsClosed() {
        assertEquals(MainActivity::class.java.name, click(R.id.homename).component!!.className)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        ad.dismiss()
        // Lets the dismissal reach the ad listener, so the 30 s wait counts from the close.
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric's clock moves a few ms on with each frame drawn, hence the half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29500))
        assertEquals(MainActivity::class.java.name, click(R.id.homename).component!!.className)
        // The latest dialog is still the first one, so this click showed no ad: no new ad is
        // loaded 29500 ms after the close.
        assertEquals(ad, ShadowDialog.getLatestDialog())

        // 29500 plus 500 reaches 30000, so the reload has run and the next click shows a new
        // interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        click(R.id.homename)
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun storeButtonsOpenTheDeveloperAndAppPages() {
        val moreApps = click(R.id.moreapp)
        assertEquals(Intent.ACTION_VIEW, moreApps.action)
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps", moreApps.dataString)
        val review = click(R.id.review)
        assertEquals(Intent.ACTION_VIEW, review.action)
        assertEquals("market://details?id=com.galreno.amolarmas", review.dataString)
    }

    @Test
    fun eachShareIconSharesTheDeveloperPageThroughAChooser() {
        // All four icons must build the same chooser; the SEND intent rides inside it as
        // EXTRA_INTENT, and !! fails the test if it is absent.
        for (id in listOf(R.id.fac, R.id.gogle, R.id.twter, R.id.shar)) {
            val chooser = click(id)
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE))
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("text/plain", share.type)
            assertEquals("visit Sample Apps...", share.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps", share.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    private fun backDialog(): AlertDialog {
        home.onBackPressed()
        // The cast throws if the latest dialog is of another kind, such as the interstitial's
        // plain Dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backAsksBeforeExitingAndOffersTheStorePage() {
        val dialog = backDialog()
        assertEquals("Do you really want to exit?", dialog.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text)
        assertEquals("If you like our App, please rate us on Play Store", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        val icon = dialog.findViewById<ImageView>(android.R.id.icon)!!.drawable
        assertEquals(R.drawable.warning, shadowOf(icon).createdFromResId)

        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // Both must be false: the negative button closes the dialog and leaves the activity
        // running.
        assertFalse(dialog.isShowing || home.isFinishing)

        // Each press closed its dialog, so Back is pressed again for a fresh one before every
        // button.
        press(backDialog(), DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Thank you for rating us!", ShadowToast.getTextOfLatestToast())
        assertEquals("market://details?id=com.galreno.amolarmas", shadowOf(home).nextStartedActivity.dataString)
        assertFalse(home.isFinishing)

        press(backDialog(), DialogInterface.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
    }
}
