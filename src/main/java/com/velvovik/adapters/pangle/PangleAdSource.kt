package com.velvovik.adapters.pangle

import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd
import com.velvovik.mediation.MediationAgent

/**
 * An agent that holds a loaded Pangle ad.
 */
internal interface PangleAdSource {

    fun getPangleAd(): PangleAd?

    fun getBidding(): PAGClientBidding?
}

/**
 * Pangle's error code for a request that found no ad.
 */
private const val NO_FILL = 20001

internal fun creativeId(ad: PangleAd): String? = ad.creativeId

/**
 * Pangle's no fill is reported as a no fill; any other error as a load failure with its message.
 */
internal fun handleError(agent: MediationAgent, code: Int, message: String?) {
    if (code == NO_FILL) agent.onNoAd() else agent.onAdFailedToLoad(message, 0)
}
