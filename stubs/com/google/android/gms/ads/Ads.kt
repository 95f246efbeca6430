/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which the package registries here don't
 * serve. It reaches no ad service and holds only the members this app calls: a load always
 * succeeds at once, and every ad is a plain placeholder.
 */
package com.google.android.gms.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** The banner inflated from layouts; loadAd shows the placeholder ad in it. */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {
        removeAllViews()
        addView(placeholder(context, "Ad"))
    }
}

/** show() covers the screen with a full-screen dialog that a tap or Back closes. */
class InterstitialAd(private val context: Context) {
    var isLoaded = false
        private set
    private var listener: AdListener? = null

    fun setAdUnitId(adUnitId: String) {}

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    /**
     * Marks the ad loaded at once with no request and no callback; the real InterstitialAd loads
     * in the background and reports the result through AdListener.onAdLoaded or onAdFailedToLoad.
     */
    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholder(context, "Ad: tap to close").apply { setOnClickListener { dialog.dismiss() } })
        dialog.setOnDismissListener { listener?.onAdClosed() }
        dialog.show()
    }
}

private fun placeholder(context: Context, text: String) = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setPadding(0, 24, 0, 24)
    setTextColor(Color.WHITE)
    setBackgroundColor(Color.DKGRAY)
}
