/*
 * Loads and shows a Pangle rewarded ad for the mediation layer, with the same flow as the
 * interstitial agent: requestAd loads, handleLoadedAd stores, and showAd attaches this agent as
 * interaction listener. The stored ad is both the PangleAd and the bidding source. A granted
 * reward becomes onAdCompleted and dismissal becomes onAdClosed.
 */
package com.velvovik.adapters.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.velvovik.mediation.MediationAgent

@Suppress("unused")
internal class PangleRewardedAgent(slotId: String) : MediationAgent(slotId), PAGRewardedAdLoadListener,
    PAGRewardedAdInteractionListener, PangleAdSource {

    private var rewardedAd: PAGRewardedAd? = null

    override fun getPangleAd(): PangleAd? {
        return rewardedAd
    }

    override fun getBidding(): PAGClientBidding? {
        return rewardedAd
    }

    override fun disposeAd() {
        super.disposeAd()
        rewardedAd = null
    }

    /**
     * Requires a held ad on top of the base check, so disposeAd makes this false.
     */
    override fun isAdCached(): Boolean {
        return super.isAdCached() && rewardedAd != null
    }

    override fun onAdDismissed() {
        onAdClosed()
    }

    override fun onAdLoaded(ad: PAGRewardedAd?) {
        handleLoadedAd(ad)
    }

    override fun onAdShowed() {
        onAdShown()
    }

    override fun onError(code: Int, message: String?) {
        handleError(this, code, message)
    }

    override fun onUserEarnedReward(reward: PAGRewardItem?) {
        onAdCompleted()
    }

    /**
     * Left empty, so a failed reward reports no completion.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String?) {
    }

    override fun requestAd() {
        val request = PAGRewardedRequest()
        PAGRewardedAd.loadAd(placementId, request, this)
    }

    override fun showAd(activity: Activity) {
        val ad = rewardedAd
        if (ad == null) {
            onAdNotReadyToShow()
        } else {
            ad.setAdInteractionListener(this)
            ad.show(activity)
        }
    }

    fun handleLoadedAd(ad: PAGRewardedAd?) {
        if (ad == null) {
            onNoAd()
            return
        }
        creativeIdentifier = creativeId(ad)
        // Null reports no fill; otherwise the ad is stored before onAdLoaded(), so a cache check
        // during that call already sees it.
        rewardedAd = ad
        onAdLoaded()
    }
}
