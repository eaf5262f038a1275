/*
 * Connects the Smaato SDK to the mediation framework by reporting versions, flagging an empty app
 * id and initializing the SDK with debug logging and HTTPS only. prepareSettings fills appID from
 * the network settings only when it is empty, and initMain passes that id to SmaatoSdk.init.
 */
package com.cleversolutions.adapters

import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationInfo
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel

class SmaatoAdapter : MediationAdapter("Smaato") {

    override fun getAdapterVersion()  = "22.0.2.0"

    override fun getRequiredVersion() = "22.0.2"

    override fun getVersionAndVerify(): String {
        return SmaatoSdk.getVersion()
    }

    override fun getVerifyError(): String {
        return if (appID.isEmpty()) "App Id is empty" else ""
    }

    override fun initMain() {
        val config = Config.builder()
            .setLogLevel(LogLevel.DEBUG)
            .setHttpsOnly(true)
            .build()
        SmaatoSdk.init(contextService.application, config, appID)
        // Signals readiness as soon as init returns, without waiting for any SDK callback.
        onInitialized()
    }

    override fun prepareSettings(info: MediationInfo) {
        if (appID.isEmpty()) {
            // Load AppID from the network's mediation settings
            appID = info.readSettings().optString("appId")
        }
    }
}
