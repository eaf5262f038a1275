/*
 * Video ad proxy: initVideo takes the activity, and showVideo and showVideoButR both report to a
 * video listener.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameVideoProxyListener;

public interface IGameVideoAd {

    void initVideo(Activity activity);

    boolean isReady();

    void loadVideo();

    void showVideo(IGameVideoProxyListener iVideoProxyListener);

    void showVideoButR(IGameVideoProxyListener iVideoProxyListener);
}
