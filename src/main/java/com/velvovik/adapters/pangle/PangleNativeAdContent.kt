/*
 * Adapts a loaded Pangle native ad to the mediation native content model. The constructor copies
 * the text, icon URL, video flag and media presence from the ad data. The view factories hand back
 * Pangle's own logo and media views, and trackView registers the rendered CASNativeView for clicks
 * with the given listener. destroy drops the ad, after which both factories return null and
 * trackView throws.
 */
package com.velvovik.adapters.pangle

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.sdk.nativead.CASNativeView
import kotlin.math.roundToInt

internal class PangleNativeAdContent(ad: PAGNativeAd, private val listener: PAGNativeAdInteractionListener)
    : MediationNativeAdContent() {

    private var nativeAd: PAGNativeAd? = ad

    init {
        val data = ad.nativeAdData
        setHeadline(data.title)
        setBody(data.description)
        setCallToAction(data.buttonText)
        // A missing icon or icon URL leaves the icon URI null.
        setIconUri(data.icon?.imageUrl?.let { Uri.parse(it) })
        setAdLabel(null)
        setHasVideoContent(data.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo)
        setMediaContentHeightRequired(0)
        setHasMediaContent(data.mediaView != null)
    }

    override fun createAdChoicesContentView(context: Context): View? {
        val logo = nativeAd?.nativeAdData?.adLogoView ?: return null
        val density = context.resources.displayMetrics.density
        // The logo is sized 25 by 15 dp; at density 2.625 that is 66 by 39 pixels after rounding.
        logo.layoutParams = FrameLayout.LayoutParams((25 * density).roundToInt(), (15 * density).roundToInt())
        return logo
    }

    override fun createMediaContentView(context: Context): View? {
        return nativeAd?.nativeAdData?.mediaView
    }

    override fun destroy() {
        nativeAd = null
    }

    override fun trackView(view: CASNativeView) {
        val ad = nativeAd ?: throw IllegalStateException("The ad may have already been destroyed")
        val mainClickViews = view.clickableViews
        // The media view's first child is added to the list from clickableViews, and that list is
        // registered.
        view.mediaView?.getChildAt(0)?.let { mainClickViews.add(it) }
        val additionalViews = ArrayList<View>()
        // The call-to-action view goes in a separate list from the main click views.
        view.callToActionView?.let { additionalViews.add(it) }
        ad.registerViewForInteraction(view, mainClickViews, additionalViews, null, listener)
    }
}
