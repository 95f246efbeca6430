/*
 * Sets activity_button_9 as its only content; MainActivityTest checks that this layout shows
 * btn9's text, so keep them matching.
 */
package com.galreno.amolarmas

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Screen opened by btn9 in MainActivity. It shows the same text as that button.
 */
class button_9 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_button_9)
    }
}
