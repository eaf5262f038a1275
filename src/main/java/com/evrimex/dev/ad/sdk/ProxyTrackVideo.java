package com.evrimex.dev.ad.sdk;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.proxy.ITrackVideoAd;
import com.evrimex.dev.util.SdkConfig;
import com.evrimex.dev.util.StringUtil;

/**
 * All four show methods store the listener in one field. Starting a second ad before the first
 * closes redirects the first ad's events.
 */
public class ProxyTrackVideo implements ITrackVideoAd {

    private ITrackVideoProxyListener mTrackVideoProxyListener;

    @Override
    public void initTrackVideo(Activity activity) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadTrackVideo() {

    }

    /**
     * Uses the video position id with callback, whose close updates the video ad time.
     */
    @Override
    public void showTrackVideo(ITrackVideoProxyListener iTrackVideoProxyListener) {
        mTrackVideoProxyListener = iTrackVideoProxyListener;
        String videoPosId = SdkConfig.get().getPosVideo();
        if (StringUtil.notEmpty(videoPosId)) {
            // parseInt throws NumberFormatException on a non-integer id. An empty id shows nothing
            // and fires no listener event.
            int id = Integer.parseInt(videoPosId);
            MetaAdApi.get().showVideoAd(id, callback);
        }
    }

    /**
     * Same flow and callback as showTrackVideo, but with the reward position id.
     */
    @Override
    public void showTrackVideoButR(ITrackVideoProxyListener iTrackVideoProxyListener) {
        mTrackVideoProxyListener = iTrackVideoProxyListener;
        String rewardPosId = SdkConfig.get().getPosReward();
        if (StringUtil.notEmpty(rewardPosId)) {
            int id = Integer.parseInt(rewardPosId);
            MetaAdApi.get().showVideoAd(id, callback);
        }
    }

    /**
     * Uses forceback, whose close clears isPlayingAd without updating the video ad time.
     */
    @Override
    public void showForceVideo(ITrackVideoProxyListener iTrackVideoProxyListener) {
        mTrackVideoProxyListener = iTrackVideoProxyListener;
        String videoPosId = SdkConfig.get().getPosVideo();
        if (StringUtil.notEmpty(videoPosId)) {
            int id = Integer.parseInt(videoPosId);
            MetaAdApi.get().showVideoAd(id, forceback);
        }
    }

    /**
     * Reward position id with forceback, so close does not update the video ad time either.
     */
    @Override
    public void showForceVideoButR(ITrackVideoProxyListener iTrackVideoProxyListener) {
        mTrackVideoProxyListener = iTrackVideoProxyListener;
        String rewardPosId = SdkConfig.get().getPosReward();
        if (StringUtil.notEmpty(rewardPosId)) {
            int id = Integer.parseInt(rewardPosId);
            MetaAdApi.get().showVideoAd(id, forceback);
        }
    }

    private final IAdCallback.IVideoIAdCallback callback = new IAdCallback.IVideoIAdCallback() {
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
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoShow();
            }
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoShowFail(code, message);
            }
            // Failure clears isPlayingAd but leaves the video ad time unchanged.
            Dayz.isPlayingAd = false;
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoClose();
            }
            // Only this callback's close records the video ad time; forceback's close does not.
            Dayz.getInstance().updateVideoAdTime();
            Dayz.isPlayingAd = false;
        }
    };

    private final IAdCallback.IVideoIAdCallback forceback = new IAdCallback.IVideoIAdCallback() {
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
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoShow();
            }
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoShowFail(code, message);
            }
            Dayz.isPlayingAd = false;
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            if (mTrackVideoProxyListener != null) {
                mTrackVideoProxyListener.onTrackVideoClose();
            }
            Dayz.isPlayingAd = false;
        }
    };
}
