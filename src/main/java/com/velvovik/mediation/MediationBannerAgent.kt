package com.velvovik.mediation

import android.app.Activity
import android.view.View
import com.cleversolutions.ads.AdSize

abstract class MediationBannerAgent(placementId: String) : MediationAgent(placementId) {

    var size = AdSize.BANNER

    /**
     * The loaded banner's view, or null.
     */
    abstract fun getView(): View?

    /**
     * A banner is shown through its view, which the game places.
     */
    override fun showAd(activity: Activity) {
    }
}
