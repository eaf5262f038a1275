package com.evrimex.dev.ad.sdk;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.proxy.IGameVideoAd;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

public class ProxyGameVideo implements IGameVideoAd {

    private IGameVideoProxyListener mVideoProxy;

    @Override
    public void initVideo(Activity activity) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadVideo() {

    }

    /**
     * Uses the video position id. Close updates the video ad time via endVideo.
     */
    @Override
    public void showVideo(IGameVideoProxyListener iVideoProxyListener) {
        // A later show call replaces this listener, so callbacks from an ad still open go to the
        // newest listener.
        mVideoProxy = iVideoProxyListener;
        String videoPosId = SdkConfig.get().getPosVideo();
        if (StringUtil.notEmpty(videoPosId)) {
            // A non-numeric id throws NumberFormatException. An empty id shows nothing, and no
            // listener event or isPlayingAd reset follows.
            int id = Integer.parseInt(videoPosId);
            MetaAdApi.get().showVideoAd(id, interCallback);
        }
    }

    /**
     * Shows through the reward position id, but reports only start, fail and close; there is no
     * reward event.
     */
    @Override
    public void showVideoButR(IGameVideoProxyListener iVideoProxyListener) {
        mVideoProxy = iVideoProxyListener;
        String rewardPosId = SdkConfig.get().getPosReward();
        if (StringUtil.notEmpty(rewardPosId)) {
            int id = Integer.parseInt(rewardPosId);
            MetaAdApi.get().showVideoAd(id, videoCallback);
        }
    }

    private final IAdCallback.IVideoIAdCallback interCallback = new IAdCallback.IVideoIAdCallback() {
        @Override
        public void onAdClickSkip() {

        }

        @Override
        public void onAdReward() {

        }

        @Override
        public void onAdClose(Boolean rewarded) {

        }

        @Override
        public void onAdShow() {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoStart();
            }
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoFail(code, message);
            }
            // A failed show clears isPlayingAd without updating the video ad time, unlike close.
            Dayz.isPlayingAd = false;
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoClose();
            }
            endVideo();
        }
    };

    private final IAdCallback.IVideoIAdCallback videoCallback = new IAdCallback.IVideoIAdCallback() {
        @Override
        public void onAdClickSkip() {
            if (mVideoProxy != null) {
                // A skip here is reported as failure 233. The ad is then ended the same way as a
                // close.
                mVideoProxy.onVideoFail(233, "Video ad was skipped.");
            }
            endVideo();
        }

        @Override
        public void onAdReward() {

        }

        @Override
        public void onAdClose(Boolean rewarded) {

        }

        @Override
        public void onAdShow() {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoStart();
            }
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoFail(code, message);
            }
            Dayz.isPlayingAd = false;
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            if (mVideoProxy != null) {
                mVideoProxy.onVideoClose();
            }
            endVideo();

        }
    };

    /**
     * Shared close path: records the video ad time, then clears isPlayingAd.
     */
    private void endVideo() {
        Dayz.getInstance().updateVideoAdTime();
        Dayz.isPlayingAd = false;
    }
}
