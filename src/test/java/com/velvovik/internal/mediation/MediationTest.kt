/*
 * Robolectric tests of NetworkMediationInfo parsing, settings keys by format and banner size,
 * settings caching and equality, and of the Smaato adapter's start-up and app id checks.
 */
package com.velvovik.internal.mediation

import com.cleversolutions.adapters.SmaatoAdapter
import com.cleversolutions.ads.AdSize
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import top.galterio.dummy.launch

@RunWith(RobolectricTestRunner::class)
class MediationTest {

    @Test
    fun readsANetworkEntry() {
        val json = """{"net": "Pangle", "label": "bid", "settings": "{\"inter_id\": \"7\"}", "lvl": 2}"""
        val info = Gson().fromJson(json, NetworkMediationInfo::class.java)
        // The identifier joins net and label with an underscore, or is the net alone when there is
        // no label.
        assertEquals("Pangle_bid", info.identifier)
        assertEquals(2, info.lvl)
        assertEquals("7", info.readSettings().optString(info.key("id", 2, null, false, false)))
        assertEquals("Pangle", NetworkMediationInfo("Pangle").identifier)
    }

    @Test
    fun keyOfEachFormatAndBannerSize() {
        val info = NetworkMediationInfo()
        // Format 9 reads banner_native_id, and format 3 has no key, giving null.
        assertEquals(listOf("inter_id", "reward_id", "native_id", "openapp_id", "banner_native_id", null),
            listOf(2, 4, 8, 64, 9, 3).map { info.key("id", it, null, false, false) })
        // With MREC and leaderboard allowed, 300 by 250 and 728 by 90 get suffixed keys and 320 by
        // 50 the plain one, while 320 by 40 or no size give null; with both disallowed, 728 by 250
        // falls back to banner_id.
        assertEquals(listOf("banner_idMREC", "banner_idLEAD", "banner_id", null, null),
            listOf(AdSize(300, 250), AdSize.LEADERBOARD, AdSize.BANNER, AdSize(320, 40), null)
                .map { info.key("id", 1, it, true, true) })
        assertEquals("banner_id", info.key("id", 1, AdSize(728, 250), false, false))
    }

    @Test
    fun settingsReadOnceUntilFreed() {
        val info = NetworkMediationInfo(settings = """{"appId": "5"}""")
        val settings = info.readSettings()
        // readSettings returns one parsed object until freeMemory, then parses anew; missing
        // settings read as an empty object.
        assertSame(settings, info.readSettings())
        info.freeMemory()
        assertNotSame(settings, info.readSettings())
        assertEquals("", NetworkMediationInfo().readSettings().optString("appId"))
    }

    @Test
    fun equalOnNetAndLabelOnly() {
        // Equality and hash code depend on net and label only, not on settings or lvl.
        assertEquals(NetworkMediationInfo("Unity", "a", "{}", 1), NetworkMediationInfo("Unity", "a", "", 2))
        assertEquals(NetworkMediationInfo("Unity", "a", "{}", 1).hashCode(), NetworkMediationInfo("Unity", "a").hashCode())
        assertNotEquals(NetworkMediationInfo("Unity", "a"), NetworkMediationInfo("Unity", "b"))
        assertNotEquals(NetworkMediationInfo("Unity", "a"), NetworkMediationInfo("Smaato", "a"))
    }

    @Test
    fun smaatoInitialisedAtStartWithTheShippedAppId() {
        val smaato = launch().smaato
        assertTrue(smaato.isInitialized)
        assertEquals("1100042525", smaato.appID)
        assertEquals("initialised for 1100042525, log level DEBUG, https only",
            ShadowLog.getLogsForTag("SmaatoSdk").single().msg)
        assertEquals("22.0.2", smaato.getVersionAndVerify())
    }

    @Test
    fun smaatoKeepsAnEarlierAppIdAndRefusesAnEmptyOne() {
        val smaato = SmaatoAdapter()
        smaato.prepareSettings(NetworkMediationInfo())
        assertEquals("App Id is empty", smaato.getVerifyError())
        smaato.appID = "1"
        // prepareSettings keeps an app id already set, and an empty id yields the App Id is empty
        // error.
        smaato.prepareSettings(NetworkMediationInfo(settings = """{"appId": "2"}"""))
        assertEquals("1", smaato.appID)
        assertEquals("", smaato.getVerifyError())
    }
}
