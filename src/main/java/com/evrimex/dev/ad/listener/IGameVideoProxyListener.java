/*
 * Callbacks a video proxy sends the game: start, failure, close.
 */
package com.evrimex.dev.ad.listener;

public interface IGameVideoProxyListener {

    void onVideoStart();

    void onVideoFail(int code, String message);

    void onVideoClose();
}
