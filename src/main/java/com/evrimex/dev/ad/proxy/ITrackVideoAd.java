/*
 * Track video proxy: initTrackVideo takes the activity, and four show calls, plain and forced,
 * each with a ButR form, all report to a track video listener.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;

public interface ITrackVideoAd {

    void initTrackVideo(Activity activity);

    boolean isReady();

    void loadTrackVideo();

    void showTrackVideo(ITrackVideoProxyListener iTrackVideoProxyListener);

    void showTrackVideoButR(ITrackVideoProxyListener iTrackVideoProxyListener);

    void showForceVideo(ITrackVideoProxyListener iTrackVideoProxyListener);

    void showForceVideoButR(ITrackVideoProxyListener iTrackVideoProxyListener);
}
