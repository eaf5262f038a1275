/*
 * Drives one Unity Ads placement for the mediation layer. requestAd defers to requestMainThread,
 * and the onRequestMainThread override issues UnityAds.load with this agent as listener. Load
 * failures are mapped to the mediation failure calls by error kind. The show callbacks are mapped
 * to click, completion, close and show-failure reports. showAd reports the ad shown before handing
 * the activity to UnityAds.show.
 */
package com.velvovik.adapters.unity

import android.app.Activity
import com.velvovik.mediation.MediationAgent
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

@Suppress("unused")
internal class UnityAgent(placementId: String) : MediationAgent(placementId), IUnityAdsLoadListener,
    IUnityAdsShowListener {

    override fun onRequestMainThread() {
        UnityAds.load(placementId, this)
    }

    override fun onUnityAdsAdLoaded(placementId: String) {
        onAdLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String?) {
        // Each load error kind picks its own failure call; only INVALID_ARGUMENT and unmatched
        // kinds pass the SDK message along, and INITIALIZE_FAILED adds a third argument.
        when (error) {
            UnityAds.UnityAdsLoadError.NO_FILL -> onAdFailedToLoad(3)
            UnityAds.UnityAdsLoadError.INVALID_ARGUMENT -> onAdFailedToLoad(message, 6)
            UnityAds.UnityAdsLoadError.INITIALIZE_FAILED -> {
                onAdFailedToLoad("Not initialized", 0, 120_000)
            }
            UnityAds.UnityAdsLoadError.TIMEOUT -> onAdFailedToLoad(2)
            else -> onAdFailedToLoad(message, 0)
        }
    }

    override fun onUnityAdsShowClick(placementId: String) {
        onAdClicked()
    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // Only a COMPLETED state counts as completion; a skipped ad is closed without it.
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            onAdCompleted()
        }
        onAdClosed()
    }

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError?,
        message: String?
    ) {
        // Callbacks for another placement, or with a null error or message, are ignored;
        // otherwise, NO_CONNECTION with message x becomes "NO_CONNECTION x".
        if (placementId == this.placementId && error != null && message != null) {
            // Timeouts and internal errors are not reported as show failures
            if (error == UnityAds.UnityAdsShowError.TIMEOUT ||
                error == UnityAds.UnityAdsShowError.INTERNAL_ERROR ||
                message.indexOf("Show Invocation Timeout") >= 0
            ) return
            showFailed("${error.name} $message")
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun showAd(activity: Activity) {
        // A finishing activity fails the show without calling Unity Ads.
        if (activity.isFinishing) {
            showFailed("Target activity is finishing")
        } else {
            // onUnityAdsShowStart is empty, so this is the only shown report.
            onAdShown()
            UnityAds.show(activity, placementId, this)
        }
    }
}
