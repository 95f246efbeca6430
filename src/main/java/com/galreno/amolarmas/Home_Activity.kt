/*
 * Full-screen start screen that links one button to the main screen and two buttons to store
 * pages. It also sends four image views to the same plain-text share chooser, and loads a banner
 * ad and an interstitial ad. The interstitial created in onCreate is captured by both the ad
 * listener and the home button's click handler, so they share its loaded state. Pressing back does
 * not leave at once: it opens a three-button dialog to rate the app, stay, or finish.
 */
package com.galreno.amolarmas

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class Home_Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before setContentView, so the layout is first drawn without the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_home)

        // The SDK is initialised before either ad is requested below, because both loads depend on
        // it.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Kept only as a local and reached later through the two closures that capture it: the
        // close listener and the home button handler.
        val intAd = InterstitialAd(this)
        intAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        val intAdRequest = AdRequest.Builder().build()
        intAd.loadAd(intAdRequest)
        intAd.setAdListener(object : AdListener() {
            // Once an ad has been shown and dismissed, the only new request is the delayed one
            // below. Until it loads, the home button navigates without an ad.
            override fun onAdClosed() {
                // Reload the interstitial 30 seconds after it was closed
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        intAd.loadAd(AdRequest.Builder().build())
                    }
                }, 30000)
            }
        })


        var homeBtn = findViewById<Button>(R.id.homename)
        homeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The main screen starts first and the interstitial, if ready, shows after it, so
                // navigation never waits on the ad. If no ad has finished loading, the click only
                // navigates.
                var mainAct = Intent(this@Home_Activity, MainActivity::class.java)
                startActivity(mainAct)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var moreApps = findViewById<Button>(R.id.moreapp)
        moreApps.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ACTION_VIEW with an https URI opens in whichever installed app handles web
                // links.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps"))
                startActivity(intent)
            }
        })

        var review = findViewById<Button>(R.id.review)
        review.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The market scheme is resolved by an installed store app and opens this package's
                // own listing.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galreno.amolarmas"))
                startActivity(intent)
            }
        })

        var facebook = findViewById<ImageView>(R.id.fac)
        facebook.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each of the four share views builds this same intent, with shareTitle as the
                // subject and shareLink as the body. The chooser lets the user pick the target app
                // every time, so which icon was tapped does not decide where the text goes.
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                var shareLink: String = "https://play.google.com/store/apps/developer?id=Sample+Apps"
                var shareTitle: String = "visit Sample Apps..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))
            }
        })

        // Identical to the handler above, so changing the shared text means editing all four
        // copies.
        var google = findViewById<ImageView>(R.id.gogle)
        google.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                var shareLink: String = "https://play.google.com/store/apps/developer?id=Sample+Apps"
                var shareTitle: String = "visit Sample Apps..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))
            }
        })

        var twitter = findViewById<ImageView>(R.id.twter)
        twitter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                var shareLink: String = "https://play.google.com/store/apps/developer?id=Sample+Apps"
                var shareTitle: String = "visit Sample Apps..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))
            }
        })

        var share = findViewById<ImageView>(R.id.shar)
        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                var shareLink: String = "https://play.google.com/store/apps/developer?id=Sample+Apps"
                var shareTitle: String = "visit Sample Apps..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))
            }
        })
    }

    /**
     * Replaces the default back behaviour, so back never closes this screen by itself. Only the
     * Yes button calls finish.
     */
    override fun onBackPressed() {
        var alert = AlertDialog.Builder(this)
        alert.setIcon(R.drawable.warning)
        alert.setTitle("Do you really want to exit?")
        alert.setMessage("If you like our App, please rate us on Play Store")
        // The neutral button shows a toast and then opens this app's store listing. The dialog
        // closes but the activity stays open.
        alert.setNeutralButton("RATE US", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                Toast.makeText(this@Home_Activity, "Thank you for rating us!", Toast.LENGTH_SHORT).show()
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galreno.amolarmas"))
                startActivity(intent)
            }
        })
        // The listener is empty: the dialog dismisses itself on the click and the screen stays as
        // it was.
        alert.setNegativeButton("No", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, which: Int) {

            }
        })
        alert.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                // The qualified this is needed because a plain this here would be the listener
                // object, not the activity.
                this@Home_Activity.finish()
            }
        })
        alert.show()
    }

}
