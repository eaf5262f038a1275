package com.velvovik.mediation

import android.app.Activity
import com.velvovik.sdk.base.CASHandler

/**
 * Loads and shows the ads of one placement, and reports each event to its listener.
 */
abstract class MediationAgent(val placementId: String) {

    lateinit var contextService: ContextService

    var creativeIdentifier: String? = null

    /**
     * Told of each event, such as "loaded", "completed" or "closed", so the game learns of it.
     */
    var listener: ((agent: MediationAgent, event: String) -> Unit)? = null

    var lastEvent = ""
        private set

    private var loaded = false

    /**
     * True from a load until the ad is shown, fails to load again or is disposed.
     */
    open fun isAdCached() = loaded

    open fun disposeAd() {
        loaded = false
        creativeIdentifier = null
    }

    abstract fun requestAd()

    abstract fun showAd(activity: Activity)

    fun requestMainThread() {
        CASHandler.main(0) { onRequestMainThread() }
    }

    open fun onRequestMainThread() {
    }

    fun onAdLoaded() {
        loaded = true
        report("loaded")
    }

    fun onNoAd() = onAdFailedToLoad("No fill", 3)

    fun onAdFailedToLoad(code: Int) = onAdFailedToLoad(null, code)

    /**
     * [retryDelay] is the milliseconds to wait before the next request, or -1 for the default.
     */
    @JvmOverloads
    fun onAdFailedToLoad(message: String?, code: Int, retryDelay: Int = -1) {
        loaded = false
        report("failed to load: code $code, $message" + if (retryDelay < 0) "" else ", retry in $retryDelay ms")
    }

    fun onAdShown() {
        loaded = false
        report("shown")
    }

    fun showFailed(message: String) = report("show failed: $message")

    fun onAdNotReadyToShow() = showFailed("not ready")

    fun onAdClicked() = report("clicked")

    fun onAdCompleted() = report("completed")

    fun onAdClosed() = report("closed")

    private fun report(event: String) {
        lastEvent = event
        listener?.invoke(this, event)
    }
}
