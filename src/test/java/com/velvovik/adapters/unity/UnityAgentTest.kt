/*
 * Robolectric tests of the Unity agent: its start-up load and show, how each Unity load error maps
 * to a code, and which show failures and completions reach the listener.
 */
package com.velvovik.adapters.unity

import android.app.Activity
import android.os.Looper
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.galterio.dummy.launch
import top.galterio.dummy.reportTo

@RunWith(RobolectricTestRunner::class)
class UnityAgentTest {

    private val events = mutableListOf<String>()

    @Test
    fun loadedAtStartShowsAndReportsClicks() {
        val activity = launch()
        val agent = activity.unity.reportTo(events)
        assertTrue(agent.isAdCached())
        agent.showAd(activity)
        (agent as UnityAgent).onUnityAdsShowClick(agent.placementId)
        assertEquals(listOf("shown", "completed", "closed", "clicked"), events)
    }

    @Test
    fun loadWaitsForTheMainThreadAndEachErrorIsMapped() {
        val agent = UnityAgent("").reportTo(events)
        // requestAd posts its work to the main thread, so nothing is reported until the looper
        // idles; the empty placement id then fails with code 6.
        agent.requestAd()
        assertEquals(listOf<String>(), events)
        shadowOf(Looper.getMainLooper()).idle()
        // Errors come in declaration order: the first is reported as not initialised with a 120000
        // ms retry; the others map to codes 0, 6, 3 and 2, and the last two drop the message.
        UnityAdsLoadError.values().forEach { agent.onUnityAdsFailedToLoad("", it, "m") }
        assertEquals(listOf(
            "failed to load: code 6, The placement id is empty",
            "failed to load: code 0, Not initialized, retry in 120000 ms",
            "failed to load: code 0, m",
            "failed to load: code 6, m",
            "failed to load: code 3, null",
            "failed to load: code 2, null"), events)
    }

    @Test
    fun showFailuresFilteredSkipsAndFinishingActivities() {
        val agent = UnityAgent("7").reportTo(events)
        // Only this placement's failures count, and timeout, internal error and the Show
        // Invocation Timeout message report nothing; a skip reports closed without completed, and
        // a finishing activity fails the show.
        agent.onUnityAdsShowFailure("8", UnityAdsShowError.INVALID_ARGUMENT, "m")
        agent.onUnityAdsShowFailure("7", UnityAdsShowError.TIMEOUT, "m")
        agent.onUnityAdsShowFailure("7", UnityAdsShowError.INTERNAL_ERROR, "m")
        agent.onUnityAdsShowFailure("7", UnityAdsShowError.INVALID_ARGUMENT, "Show Invocation Timeout")
        agent.onUnityAdsShowFailure("7", UnityAdsShowError.INVALID_ARGUMENT, "m")
        agent.onUnityAdsShowComplete("7", UnityAdsShowCompletionState.SKIPPED)
        agent.showAd(Robolectric.buildActivity(Activity::class.java).get().apply { finish() })
        assertEquals(listOf("show failed: INVALID_ARGUMENT m", "closed", "show failed: Target activity is finishing"),
            events)
    }
}
