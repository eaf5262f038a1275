/*
 * Callbacks a track video proxy sends the game: show, failure, close.
 */
package com.evrimex.dev.ad.listener;

public interface ITrackVideoProxyListener {

    void onTrackVideoShow();

    void onTrackVideoShowFail(int code, String message);

    void onTrackVideoClose();
}
