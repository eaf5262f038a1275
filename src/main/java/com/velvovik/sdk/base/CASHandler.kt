package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper

object CASHandler {

    /**
     * Runs [action] on the main thread after [delay] milliseconds.
     */
    fun main(delay: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delay)
    }
}
