/*
 * Shared test helpers and one end-to-end test. launch builds MainActivity through its lifecycle
 * and advances the main looper 10 ms. reportTo swaps an agent's listener for one that logs and
 * records. GameListener records each Meta proxy callback as a short string. The test starts the
 * app, checks every network is ready, then shows each ad once and checks the events in order.
 */
package top.galterio.dummy

import android.os.Looper
import android.util.Log
import com.evrimex.dev.ad.listener.IGameRewardProxyListener
import com.evrimex.dev.ad.listener.IGameVideoProxyListener
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener
import com.velvovik.mediation.MediationAgent
import com.velvovik.sdk.nativead.CASNativeView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Launches the app as Android would, after which its posted loads and the banner's 10 ms have run. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

/** Has the agent's events logged and added to [events], as the game takes them. */
fun <T : MediationAgent> T.reportTo(events: MutableList<String>) = apply {
    // Replaces the listener MainActivity set, so from then on events go only here.
    listener = { ad, event -> Log.i("Game", "${ad.placementId}: $event").also { events += event } }
}

/** The game's part: a listener of each Meta proxy that logs and records what comes back. */
class GameListener : IGameRewardProxyListener, IGameVideoProxyListener, ITrackVideoProxyListener {
    val events = mutableListOf<String>()
    /**
     * Each callback is logged under the Game tag and appended, so tests compare the whole ordered
     * list.
     */
    private fun record(event: String) {
        Log.i("Game", event)
        events += event
    }
    override fun onRewardShow() = record("reward show")
    override fun onRewardFail(code: Int, message: String?) = record("reward fail $code")
    override fun onReward_Close() = record("reward close")
    override fun onSkip_Close() = record("skip close")
    override fun onVideoStart() = record("video start")
    override fun onVideoFail(code: Int, message: String?) = record("video fail $code")
    override fun onVideoClose() = record("video close")
    override fun onTrackVideoShow() = record("track show")
    override fun onTrackVideoShowFail(code: Int, message: String?) = record("track fail $code")
    override fun onTrackVideoClose() = record("track close")
}

/**
 * The start: launches MainActivity, with the log on the console, then plays the game's part once.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsEveryNetworkAndPlaysEachAd() {
        // Sends Robolectric's log to standard output so the start-up log appears with the test.
        ShadowLog.stream = System.out
        val activity = launch()
        assertTrue(activity.smaato.isInitialized)
        val agents = listOf(activity.interstitial, activity.rewarded, activity.banner, activity.unity)
        // Every agent's last event is loaded, so each request finished within launch.
        agents.forEach { assertEquals("loaded", it.lastEvent) }

        val events = mutableListOf<String>()
        // The interstitial gives shown and closed, rewarded and Unity add completed between them,
        // and the banner's show reports nothing; the headline click then adds clicked.
        agents.forEach { it.reportTo(events).showAd(activity) }
        (activity.banner.getView() as CASNativeView).headlineView!!.performClick()
        assertEquals(listOf("shown", "closed", "shown", "completed", "closed", "shown", "completed", "closed", "clicked"), events)

        val game = GameListener()
        // With the shipped positions, each of the seven calls plays once, giving one show and
        // close pair per call.
        activity.rewardAd.showReward(game)
        activity.videoAd.showVideo(game)
        activity.videoAd.showVideoButR(game)
        activity.trackVideoAd.showTrackVideo(game)
        activity.trackVideoAd.showTrackVideoButR(game)
        activity.trackVideoAd.showForceVideo(game)
        activity.trackVideoAd.showForceVideoButR(game)
        assertEquals(listOf("reward show", "reward close") + List(2) { listOf("video start", "video close") }.flatten() +
            List(4) { listOf("track show", "track close") }.flatten(), game.events)
    }
}
