package com.evrimex.dev.ad.listener;

public interface IGameRewardProxyListener {

    void onRewardShow();

    void onRewardFail(int code, String message);

    /**
     * The ad closed after a reward or a skip click.
     */
    void onReward_Close();

    /**
     * The ad closed before any reward or skip click.
     */
    void onSkip_Close();
}
