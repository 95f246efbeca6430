/*
 * Inflates activity_about when created and holds no other logic, so every word the screen shows
 * comes from that layout.
 */
package com.galreno.amolarmas

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Opened from the options menu's About item in MainActivity. It shows the app's name and a line on
 * what it is.
 */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}
