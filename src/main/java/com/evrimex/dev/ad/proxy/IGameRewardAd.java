/*
 * Rewarded ad proxy: initReward takes the activity, and showReward reports to a reward listener.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameRewardProxyListener;

public interface IGameRewardAd {

    void initReward(Activity activity);

    boolean isReady();

    void loadReward();

    void showReward(IGameRewardProxyListener iRewardProxyListener);
}
