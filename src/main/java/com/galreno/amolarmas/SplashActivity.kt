/*
 * Shows an animated splash screen and, 2000 ms after it becomes visible, replaces itself with the
 * start screen.
 */
package com.galreno.amolarmas

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

class SplashActivity : AppCompatActivity() {
    /**
     * Created while the activity is constructed on the main thread, so openHome runs on the main
     * thread.
     */
    private val handler = Handler()
    // Posted for 2000 ms while the splash is shown; onStop takes it back and onRestart posts it again.
    private val openHome = object : Runnable {
        override fun run() {
            startActivity(Intent(this@SplashActivity, Home_Activity::class.java))
            // Finishing here keeps the splash out of the back stack, so pressing back on the start
            // screen does not return to it.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_splash)
        var transAnim = AnimationUtils.loadAnimation(this, R.anim.trans)
        var fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade)

        findViewById<TextView>(R.id.myCompanyName).setAnimation(transAnim)
        findViewById<ImageView>(R.id.myLogo).setAnimation(fadeAnim)

        handler.postDelayed(openHome, 2000)
    }

    override fun onRestart() {
        super.onRestart()
        handler.postDelayed(openHome, 2000)
    }

    override fun onStop() {
        handler.removeCallbacks(openHome)
        super.onStop()
    }
}
