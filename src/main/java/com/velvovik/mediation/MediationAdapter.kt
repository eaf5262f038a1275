package com.velvovik.mediation

import android.util.Log

/**
 * One network's adapter: reads the network's settings and initialises its SDK.
 */
abstract class MediationAdapter(val net: String) {

    lateinit var contextService: ContextService

    var appID = ""

    var isInitialized = false
        private set

    abstract fun getAdapterVersion(): String

    abstract fun getRequiredVersion(): String

    abstract fun getVersionAndVerify(): String

    /**
     * An empty string means no verification error.
     */
    abstract fun getVerifyError(): String

    abstract fun initMain()

    abstract fun prepareSettings(info: MediationInfo)

    fun onInitialized() {
        isInitialized = true
        Log.i("Mediation", "$net initialised: SDK ${getVersionAndVerify()}, adapter ${getAdapterVersion()}," +
                " requires ${getRequiredVersion()}")
    }
}
