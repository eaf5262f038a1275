package com.evrimex.dev.ad.sdk;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.proxy.IGameRewardAd;
import com.evrimex.dev.util.Logger;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

/**
 * Every show call funnels into one video callback. That callback picks the close event from
 * trustPoint, so the listener stored here receives exactly one close or fail event per shown ad.
 */
public class ProxyGameReward implements IGameRewardAd {

    private IGameRewardProxyListener mRewardProxy;
    /**
     * Set back to 0 when each ad shows, and holds 8 once the SDK reports a reward or a skip click.
     * Any other value means neither event arrived before close.
     */
    private int trustPoint = 0;

    @Override
    public void initReward(Activity activity) {

    }

    @Override
    public boolean isReady() {
        // Always true: ads are requested at show time, so no preload state is tracked.
        return true;
    }

    @Override
    public void loadReward() {

    }

    @Override
    public void showReward(IGameRewardProxyListener iRewardProxyListener) {
        mRewardProxy = iRewardProxyListener;
        String rewardPosId = SdkConfig.get().getPosReward();
        if (StringUtil.notEmpty(rewardPosId)) {
            // parseInt throws NumberFormatException if the configured id is not a plain integer.
            // An empty id shows nothing and fires no callback.
            int id = Integer.parseInt(rewardPosId);
            MetaAdApi.get().showVideoAd(id, callback);
        }
    }

    private final IAdCallback.IVideoIAdCallback callback = new IAdCallback.IVideoIAdCallback() {
        @Override
        public void onAdClickSkip() {
            trustPoint = 8;
        }

        @Override
        public void onAdReward() {
            trustPoint = 8;
        }

        @Override
        public void onAdClose(Boolean rewarded) {

        }

        @Override
        public void onAdShow() {
            trustPoint = 0;
            if (mRewardProxy != null) {
                mRewardProxy.onRewardShow();
            }
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            if (mRewardProxy != null) {
                mRewardProxy.onRewardFail(code, message);
            }
            Logger.myError("Reward show fail :" + message);
            Dayz.isPlayingAd = false;
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            // trustPoint decides between the reward close and the skip close.
            if (trustPoint == 8) {
                mRewardProxy.onReward_Close();
            } else {
                mRewardProxy.onSkip_Close();
            }
            Dayz.isPlayingAd = false;
        }
    };
}
