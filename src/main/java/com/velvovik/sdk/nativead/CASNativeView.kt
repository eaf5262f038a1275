package com.velvovik.sdk.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The view a native ad is built into.
 */
class CASNativeView(context: Context) : LinearLayout(context) {

    var headlineView: TextView? = null
    var bodyView: TextView? = null
    var mediaView: ViewGroup? = null
    var callToActionView: View? = null

    /**
     * The headline and body views, in a new list on each call.
     */
    val clickableViews: MutableList<View>
        get() = listOfNotNull<View>(headlineView, bodyView).toMutableList()
}
