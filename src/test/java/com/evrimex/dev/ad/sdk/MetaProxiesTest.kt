/*
 * Robolectric tests of the three Meta ad proxies: which SdkConfig position each show call plays
 * with, how failures and hand-fired SDK callbacks reach the game's listener, and when Dayz records
 * the video ad time. Positions are rewritten by reflection on the shared SdkConfig instance and
 * set back to the shipped ids after each test.
 */
package com.evrimex.dev.ad.sdk

import com.evrimex.dev.ad.Dayz
import com.evrimex.dev.util.SdkConfig
import com.meta.android.mpg.cm.api.IAdCallback
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.galterio.dummy.GameListener
import top.galterio.dummy.launch

@RunWith(RobolectricTestRunner::class)
class MetaProxiesTest {

    private val game = GameListener()

    private fun positions(reward: String, video: String) {
        for ((name, id) in listOf("posReward" to reward, "posVideo" to video)) {
            SdkConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.set(SdkConfig.get(), id)
        }
    }

    /**
     * Reads a proxy's private SDK callback so a test can fire its events by hand.
     */
    private fun callback(proxy: Any, name: String) =
        proxy.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(proxy) as IAdCallback.IVideoIAdCallback

    @After
    fun shippedPositions() = positions("1001", "1002")

    @Test
    fun rewardedVideoShownByTheRewardPosition() {
        val rewardAd = launch().rewardAd
        // Only the first show, with a reward position, reaches the listener; with that position
        // empty, showReward reports nothing.
        positions("1001", "")
        rewardAd.showReward(game)
        positions("", "1002")
        rewardAd.showReward(game)
        assertEquals(listOf("reward show", "reward close"), game.events)
    }

    @Test
    fun videoShownByTheVideoPositionAndButRByTheRewardPosition() {
        val videoAd = launch().videoAd
        Dayz.getInstance().videoAdTime = 0
        // showVideo plays only with a video position and showVideoButR only with a reward
        // position, so each round yields one start and close.
        positions("", "1002")
        videoAd.showVideo(game)
        videoAd.showVideoButR(game)
        positions("1001", "")
        videoAd.showVideo(game)
        videoAd.showVideoButR(game)
        assertEquals(List(2) { listOf("video start", "video close") }.flatten(), game.events)
        assertTrue(Dayz.getInstance().videoAdTime > 0)
    }

    @Test
    fun trackVideoShownByEachCallsPosition() {
        val track = launch().trackVideoAd
        // Eight calls over the two rounds yield exactly four show and close pairs.
        for ((reward, video) in listOf("" to "1002", "1001" to "")) {
            positions(reward, video)
            track.showTrackVideo(game)
            track.showTrackVideoButR(game)
            track.showForceVideo(game)
            track.showForceVideoButR(game)
        }
        assertEquals(List(4) { listOf("track show", "track close") }.flatten(), game.events)
    }

    @Test
    fun showFailureReachesTheListenerAndClearsIsPlayingAd() {
        // Position 0 makes each show fail with code 1 and clear isPlayingAd, which the loop sets
        // before every show to prove it.
        positions("0", "0")
        val shows = listOf<() -> Unit>(
            { ProxyGameReward().showReward(game) }, { ProxyGameVideo().showVideo(game) },
            { ProxyGameVideo().showVideoButR(game) }, { ProxyTrackVideo().showTrackVideo(game) },
            { ProxyTrackVideo().showForceVideo(game) })
        for (show in shows) {
            Dayz.isPlayingAd = true
            show()
            assertFalse(Dayz.isPlayingAd)
        }
        assertEquals(listOf("reward fail 1", "video fail 1", "video fail 1", "track fail 1", "track fail 1"), game.events)
    }

    @Test
    fun rewardCloseOnlyAfterThatAdsRewardOrSkip() {
        val proxy = ProxyGameReward()
        proxy.showReward(game)
        // Hand-fired events show the reward or skip state is kept per ad: a close with no click
        // since its show gives skip close, while one after a skip click gives reward close.
        val callback = callback(proxy, "callback")
        callback.onAdShow()
        callback.onAdClose()
        callback.onAdShow()
        callback.onAdClickSkip()
        callback.onAdClose()
        assertEquals(listOf("reward show", "reward close", "reward show", "skip close", "reward show", "reward close"),
            game.events)
    }

    @Test
    fun skipOfShowVideoButRAndTrackCloseRecordTheVideoAdTime() {
        val video = ProxyGameVideo()
        video.showVideoButR(game)
        Dayz.getInstance().videoAdTime = 0
        // A skip during showVideoButR reports video failure 233 and still records the video ad
        // time; showForceVideo leaves the time alone while showTrackVideo records it.
        callback(video, "videoCallback").onAdClickSkip()
        assertEquals("video fail 233", game.events.last())
        assertTrue(Dayz.getInstance().videoAdTime > 0)
        val track = ProxyTrackVideo()
        Dayz.getInstance().videoAdTime = 0
        track.showForceVideo(game)
        assertEquals(0, Dayz.getInstance().videoAdTime)
        track.showTrackVideo(game)
        assertTrue(Dayz.getInstance().videoAdTime > 0)
    }
}
