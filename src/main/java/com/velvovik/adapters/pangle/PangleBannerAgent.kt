/*
 * Loads a Pangle native ad and turns it into a banner view. requestAd starts a native load with
 * this agent as listener, and onAdLoaded passes the result to bindNativeAd. bindNativeAd stores
 * the ad as both the PangleAd and the bidding source and records its creative id. Then, in the
 * block given to CASHandler.main, it wraps the ad in PangleNativeAdContent and renders it at the
 * banner size. getView exposes the rendered view, and disposeAd clears the ad, bidding, content
 * and view together.
 */
package com.velvovik.adapters.pangle

import android.view.View
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.velvovik.mediation.MediationBannerAgent
import com.velvovik.sdk.base.CASHandler

@Suppress("unused")
internal class PangleBannerAgent(slotId: String) : MediationBannerAgent(slotId), PAGNativeAdLoadListener,
    PAGNativeAdInteractionListener, PangleAdSource {

    private var pangleAd: PangleAd? = null
    private var bidding: PAGClientBidding? = null

    override fun getPangleAd(): PangleAd? {
        return pangleAd
    }

    override fun getBidding(): PAGClientBidding? {
        return bidding
    }

    override fun disposeAd() {
        super.disposeAd()
        nativeContent = null
        view = null
        pangleAd = null
        bidding = null
    }

    override fun getView(): View? {
        return view
    }

    private var view: View? = null
    private var nativeContent: PangleNativeAdContent? = null

    override fun onAdDismissed() {
    }

    override fun onAdLoaded(ad: PAGNativeAd?) {
        bindNativeAd(ad)
    }

    override fun onAdShowed() {
    }

    override fun onError(code: Int, message: String?) {
        handleError(this, code, message)
    }

    override fun requestAd() {
        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(placementId, request, this)
    }

    fun bindNativeAd(ad: PAGNativeAd?) {
        if (ad == null) {
            onNoAd()
            return
        }
        pangleAd = ad
        bidding = ad
        creativeIdentifier = creativeId(ad)
        CASHandler.main(10) {
            @Suppress("NAME_SHADOWING")
            val ad = pangleAd as? PAGNativeAd
            if (ad != null) {
                val nativeContent = PangleNativeAdContent(ad, this)
                view = nativeContent.loadAdToView(this, size)
                // The content object is kept only when rendering produced a view.
                if (view != null) this.nativeContent = nativeContent
            }
        }
    }
}
