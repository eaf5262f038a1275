package com.velvovik.mediation

import android.app.Activity
import android.app.Application

/**
 * The activity that adapters and agents work in, and its application.
 */
class ContextService(val activity: Activity) {

    val application: Application
        get() = activity.application
}
