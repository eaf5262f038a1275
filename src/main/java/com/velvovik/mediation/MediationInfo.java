package com.velvovik.mediation;

import com.cleversolutions.ads.AdSize;

/**
 * One network's entry in the mediation settings.
 */
public interface MediationInfo {

    String getNet();

    String getLabel();

    String getIdentifier();

    /**
     * The network's settings as a JSON string.
     */
    String getSettings();

    int getLvl();

    MediationSettings readSettings();

    /**
     * The settings key that holds {@code name} for an ad format and banner size, or null.
     */
    String key(String name, int formatType, AdSize bannerSize, boolean allowMrec, boolean allowLeaderboard);

    void freeMemory();
}
