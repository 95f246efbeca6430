/*
 * Main menu screen where twelve numbered buttons each open their own activity. A navigation drawer
 * and an options menu offer store links, sharing, an about screen and exit, and a banner and an
 * interstitial ad load as on the start screen. setToolbar must run right after setContentView,
 * because it looks up the toolbar and drawer in that layout and hooks the drawer toggle to them.
 * One interstitial instance created in onCreate is captured by every numbered button's handler, so
 * all twelve share one loaded ad and the first click after a load shows it.
 */
package com.galreno.amolarmas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Needs only the inflated layout, so it can run before the drawer's item listener is set.
        setToolbar()

        var navigationView = findViewById<NavigationView>(R.id.navigation_menu)
        navigationView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            // Returning true marks the item as handled and selected in the drawer. Ids outside the
            // three cases fall through to false.
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.nav_home -> {
                        // Home only closes the drawer; no activity is started.
                        findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(Gravity.START)

                        return true
                    }
                    R.id.nav_more_app -> {
                        // The store page starts first and the drawer closes after it, so the
                        // drawer is shut when the user comes back.
                        var moreApp: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps"))
                        startActivity(moreApp)
                        findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(Gravity.START)

                        return true
                    }

                    R.id.nav_rate -> {
                        var rate: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galreno.amolarmas"))
                        startActivity(rate)
                        findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(Gravity.START)

                        return true
                    }

                }
                return false
            }
        })

        // Same initialise-then-load sequence as on the start screen, and it runs again every time
        // this activity is created.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        val intAd = InterstitialAd(this)
        intAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        val intAdRequest = AdRequest.Builder().build()
        intAd.loadAd(intAdRequest)
        intAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                // Reload the interstitial 30 seconds after it was closed
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        intAd.loadAd(AdRequest.Builder().build())
                    }
                }, 30000)
            }
        })

        var b1 = findViewById<Button>(R.id.btn1)
        b1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // All twelve handlers follow this pattern: start the target activity, then show
                // the shared interstitial only if one has finished loading. After an ad is shown,
                // the next one waits for the reload posted 30 s after it closes, so clicks in
                // between just navigate.
                var intent = Intent(this@MainActivity, button_1::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }
        })



        var b2 = findViewById<Button>(R.id.btn2)
        b2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_2::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b3 = findViewById<Button>(R.id.btn3)
        b3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_3::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b4 = findViewById<Button>(R.id.btn4)
        b4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_4::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b5 = findViewById<Button>(R.id.btn5)
        b5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_5::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b6 = findViewById<Button>(R.id.btn6)
        b6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_6::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b7 = findViewById<Button>(R.id.btn7)
        b7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_7::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b8 = findViewById<Button>(R.id.btn8)
        b8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_8::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b9 = findViewById<Button>(R.id.btn9)
        b9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_9::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b10 = findViewById<Button>(R.id.btn10)
        b10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_10::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        var b11 = findViewById<Button>(R.id.btn11)
        b11.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_11::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })

        // This is the last of the twelve: btnN maps to button_N for N from 1 to 12. Adding a
        // button means a new layout id, a new activity and a new block like this one.
        var b12 = findViewById<Button>(R.id.btn12)
        b12.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, button_12::class.java)
                startActivity(intent)
                if (intAd.isLoaded) {
                    intAd.show()
                }
            }

        })
    }

    /**
     * Makes the toolbar the action bar and attaches a toggle that opens and closes the drawer from
     * the toolbar's navigation icon. R.string.open and R.string.close describe those two actions
     * for accessibility.
     */
    fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        var drawerToggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.myDrawerLayout), findViewById<Toolbar>(R.id.myToolbar), R.string.open, R.string.close)
        // Registered as a drawer listener so the icon follows drag gestures as well as taps.
        findViewById<DrawerLayout>(R.id.myDrawerLayout).addDrawerListener(drawerToggle)
        // Brings the icon in line with whether the drawer is open at this moment.
        drawerToggle.syncState()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the about, exit and share items from option_menu; the super call's result decides
        // whether the menu is shown.
        menuInflater.inflate(R.menu.option_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The !! throws a NullPointerException if a null item is ever passed in.
        when (item!!.itemId) {
            R.id.about -> {
                var aboutIntent: Intent = Intent(this, AboutActivity::class.java)
                startActivity(aboutIntent)
            }

            R.id.exit -> {
                // finish closes this screen, then System.exit(0) stops the whole process at once.
                finish()
                System.exit(0)
            }

            R.id.share -> {
                // The same plain-text share that the start screen's icons offer, shown here
                // through a chooser.
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                var shareLink: String = "https://play.google.com/store/apps/developer?id=Sample+Apps"
                var shareTitle: String = "visit Sample Apps..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))
            }

        }

        // Every branch falls through to here, so the result is always the base class's, whether or
        // not an item above was handled.
        return super.onOptionsItemSelected(item)
    }

    var exit: Boolean = false

}
