package com.evrimex.dev.ad;

/**
 * The game's ad state.
 */
public class Dayz {

    private static final Dayz instance = new Dayz();

    /**
     * True while the game plays an ad; each ad's close or show failure clears it.
     */
    public static boolean isPlayingAd;

    /**
     * When the last video ad ended, in milliseconds since the epoch; 0 before the first.
     */
    public long videoAdTime;

    public static Dayz getInstance() {
        return instance;
    }

    public void updateVideoAdTime() {
        videoAdTime = System.currentTimeMillis();
    }
}
