/*
 * Sets up every ad network once, when the activity is created. The networks.json resource is
 * parsed with Gson into entries indexed by network name. Smaato is initialised only if its
 * settings verify. The Pangle and Unity agents each get the shared ContextService, a logging
 * listener and an immediate request. The three Meta proxies are initialised last with this
 * activity.
 */
package top.galterio.dummy

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.cleversolutions.adapters.SmaatoAdapter
import com.cleversolutions.ads.AdSize
import com.evrimex.dev.ad.proxy.IGameRewardAd
import com.evrimex.dev.ad.proxy.IGameVideoAd
import com.evrimex.dev.ad.proxy.ITrackVideoAd
import com.evrimex.dev.ad.sdk.ProxyGameReward
import com.evrimex.dev.ad.sdk.ProxyGameVideo
import com.evrimex.dev.ad.sdk.ProxyTrackVideo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovik.adapters.pangle.PangleBannerAgent
import com.velvovik.adapters.pangle.PangleInterstitialAgent
import com.velvovik.adapters.pangle.PangleRewardedAgent
import com.velvovik.adapters.unity.UnityAgent
import com.velvovik.internal.mediation.NetworkMediationInfo
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationBannerAgent

/**
 * The app's start: reads the networks' settings, initialises Smaato, loads the Pangle and Unity
 * agents and creates the Meta ad proxies, and keeps them all for the game.
 */
class MainActivity : Activity() {

    lateinit var smaato: SmaatoAdapter
    lateinit var interstitial: MediationAgent
    lateinit var rewarded: MediationAgent
    lateinit var banner: MediationBannerAgent
    lateinit var unity: MediationAgent
    val rewardAd: IGameRewardAd = ProxyGameReward()
    val videoAd: IGameVideoAd = ProxyGameVideo()
    val trackVideoAd: ITrackVideoAd = ProxyTrackVideo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = object : TypeToken<List<NetworkMediationInfo>>() {}.type
        val networks: List<NetworkMediationInfo> =
            javaClass.getResourceAsStream("/networks.json")!!.reader().use { Gson().fromJson(it, type) }
        // associateBy keeps the last entry for a repeated name, and getValue throws
        // NoSuchElementException if Smaato, Pangle or Unity is absent.
        val info = networks.associateBy { it.net }
        val service = ContextService(this)

        smaato = SmaatoAdapter()
        smaato.contextService = service
        smaato.prepareSettings(info.getValue("Smaato"))
        val error = smaato.getVerifyError()
        // A verify error is only logged: Smaato stays uninitialised and startup goes on.
        if (error.isEmpty()) smaato.initMain() else Log.e(TAG, "Smaato: $error")

        val pangle = info.getValue("Pangle")
        // Format types pick the settings key: 2 reads inter_id, 4 reward_id, and 1 with the 320 by
        // 50 size banner_id.
        interstitial = load(PangleInterstitialAgent(id(pangle, 2)), service)
        rewarded = load(PangleRewardedAgent(id(pangle, 4)), service)
        banner = load(PangleBannerAgent(id(pangle, 1, AdSize.BANNER)), service)
        unity = load(UnityAgent(id(info.getValue("Unity"), 4)), service)
        // Drops each entry's cached settings once every id is read; a later readSettings would
        // parse them again.
        networks.forEach { it.freeMemory() }

        rewardAd.initReward(this)
        videoAd.initVideo(this)
        trackVideoAd.initTrackVideo(this)
    }

    /**
     * The id that the network's settings give the ad format.
     */
    private fun id(info: NetworkMediationInfo, formatType: Int, size: AdSize? = null) =
        info.readSettings().optString(info.key("id", formatType, size, false, false))

    /**
     * Sets the context service and listener before requestAd, so every event the request reports
     * is logged; returns the agent typed as passed.
     */
    private fun <T : MediationAgent> load(agent: T, service: ContextService): T {
        agent.contextService = service
        agent.listener = { ad, event -> Log.i(TAG, "${ad.javaClass.simpleName} ${ad.placementId}: $event") }
        agent.requestAd()
        return agent
    }

    private companion object {
        const val TAG = "MainActivity"
    }
}
