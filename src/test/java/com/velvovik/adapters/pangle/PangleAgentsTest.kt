/*
 * Robolectric tests of the Pangle interstitial, rewarded and banner agents, run either on the
 * agents MainActivity loaded at launch or on fresh agents fed callbacks by hand. They pin each
 * show's event order, the banner view built after a 10 ms delay and its clicks, how load errors
 * map to codes, and what dispose clears.
 */
package com.velvovik.adapters.pangle

import android.app.Activity
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.nativead.CASNativeView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.galterio.dummy.launch
import top.galterio.dummy.reportTo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PangleAgentsTest {

    private val events = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun interstitialLoadedAtStartShowsAndCloses() {
        val activity = launch()
        val agent = activity.interstitial.reportTo(events)
        assertTrue(agent.isAdCached())
        assertTrue(agent.creativeIdentifier!!.startsWith("980088188-"))
        agent.showAd(activity)
        // Showing clears the cached flag, so isAdCached is false after the close.
        assertEquals(listOf("shown", "closed"), events)
        assertFalse(agent.isAdCached())
    }

    @Test
    fun rewardedReportsTheRewardAsCompleted() {
        val activity = launch()
        activity.rewarded.reportTo(events).showAd(activity)
        assertEquals(listOf("shown", "completed", "closed"), events)
    }

    @Test
    fun bannerViewReportsClicksOnItsViewsAndMediaChild() {
        val banner = launch().banner.reportTo(events)
        val view = banner.getView() as CASNativeView
        view.headlineView!!.performClick()
        view.callToActionView!!.performClick()
        // Clicks on the headline, the call to action and the media frame's first child each report
        // clicked; dispose then drops the view.
        view.mediaView!!.getChildAt(0).performClick()
        assertEquals(listOf("clicked", "clicked", "clicked"), events)
        banner.disposeAd()
        assertNull(banner.getView())
    }

    @Test
    fun bannerViewBuiltOnlyIfTheAdIsStillThereAfter10ms() {
        val banner = PangleBannerAgent("7").reportTo(events)
        banner.contextService = ContextService(activity)
        banner.requestAd()
        // After 9 of the 10 ms no view exists; disposing before the delay ends means nothing is
        // built, and with no view there is no loaded event either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9))
        assertNull(banner.getView())
        banner.disposeAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertNull(banner.getView())
        assertEquals(listOf<String>(), events)
    }

    @Test
    fun loadFailures() {
        // A null ad counts as no fill for all three agents, as does Pangle error 20001; other
        // errors keep their message with code 0, and an empty slot id fails with its own message.
        PangleInterstitialAgent("7").reportTo(events).onAdLoaded(null)
        PangleRewardedAgent("7").reportTo(events).onAdLoaded(null)
        PangleBannerAgent("7").reportTo(events).onAdLoaded(null)
        val agent = PangleInterstitialAgent("7").reportTo(events)
        agent.onError(20001, "none")
        agent.onError(40000, "bad")
        PangleRewardedAgent("").reportTo(events).requestAd()
        assertEquals(List(4) { "failed to load: code 3, No fill" } +
            listOf("failed to load: code 0, bad", "failed to load: code 0, The slot id is empty"), events)
    }

    @Test
    fun showWithNothingLoadedAndAfterDispose() {
        val agent = PangleInterstitialAgent("7").reportTo(events)
        // With nothing cached a show reports not ready; a request with id 7 reports loaded without
        // idling the looper, and dispose clears the ad and creative id, so the next show fails
        // again.
        agent.showAd(activity)
        agent.requestAd()
        assertTrue(agent.isAdCached())
        agent.disposeAd()
        assertFalse(agent.isAdCached())
        assertNull(agent.getPangleAd())
        assertNull(agent.creativeIdentifier)
        agent.showAd(activity)
        assertEquals(listOf("show failed: not ready", "loaded", "show failed: not ready"), events)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun nativeContentLogoIs25By15dpAndTrackingAfterDestroyThrows() {
        // Under xhdpi, density 2, the 25 by 15 dp logo measures 50 by 30 pixels; after destroy,
        // trackView throws IllegalStateException.
        val banner = PangleBannerAgent("7").apply { requestAd() }
        val content = PangleNativeAdContent(banner.getPangleAd() as PAGNativeAd, banner)
        val logo = content.createAdChoicesContentView(activity)!!.layoutParams
        assertEquals(listOf(50, 30), listOf(logo.width, logo.height))
        content.destroy()
        assertThrows(IllegalStateException::class.java) { content.trackView(CASNativeView(activity)) }
    }
}
