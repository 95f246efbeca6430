/*
 * Sets activity_button_10 as its only content; MainActivityTest checks that this layout shows
 * btn10's text, so keep them matching.
 */
package com.galreno.amolarmas

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Screen opened by btn10 in MainActivity. It shows the same text as that button.
 */
class button_10 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_button_10)
    }
}
