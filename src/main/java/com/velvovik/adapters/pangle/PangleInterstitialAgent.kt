/*
 * Loads and shows a Pangle interstitial for the mediation layer. requestAd starts the load with
 * this agent as load listener, and handleLoadedAd stores the loaded ad or reports no fill on null.
 * The one stored ad serves as both the PangleAd and the bidding source. showAd attaches this agent
 * as interaction listener and shows the ad, and the SDK's showed and dismissed callbacks become
 * onAdShown and onAdClosed.
 */
package com.velvovik.adapters.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.velvovik.mediation.MediationAgent

@Suppress("unused")
internal class PangleInterstitialAgent(slotId: String)
    : MediationAgent(slotId), PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener, PangleAdSource {

    private var interstitialAd: PAGInterstitialAd? = null

    override fun getPangleAd(): PangleAd? {
        return interstitialAd
    }

    override fun getBidding(): PAGClientBidding? {
        return interstitialAd
    }

    override fun disposeAd() {
        super.disposeAd()
        interstitialAd = null
    }

    /**
     * Cached only while the base agent says so and an ad is held, so disposeAd makes this false.
     */
    override fun isAdCached(): Boolean {
        return super.isAdCached() && interstitialAd != null
    }

    override fun onAdDismissed() {
        onAdClosed()
    }

    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        handleLoadedAd(ad)
    }

    override fun onAdShowed() {
        onAdShown()
    }

    override fun onError(code: Int, message: String?) {
        handleError(this, code, message)
    }

    override fun requestAd() {
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(placementId, request, this)
    }

    override fun showAd(activity: Activity) {
        val ad = interstitialAd
        if (ad == null) {
            onAdNotReadyToShow()
        } else {
            ad.setAdInteractionListener(this)
            ad.show(activity)
        }
    }

    fun handleLoadedAd(ad: PAGInterstitialAd?) {
        if (ad == null) {
            onNoAd()
            return
        }
        creativeIdentifier = creativeId(ad)
        // The ad is stored before onAdLoaded(), so a cache check made during that call already
        // sees it.
        interstitialAd = ad
        onAdLoaded()
    }
}
