/*
 * Loads the sdk_config.properties resource on the first get call and keeps its two position ids in
 * one shared instance for the rest of the process. A key missing from the file becomes an empty
 * string, and an IOException while reading is rethrown unchecked.
 */
package com.evrimex.dev.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The Meta ad position ids, read once from sdk_config.properties, shipped with the app.
 */
public final class SdkConfig {

    private static SdkConfig instance;

    private final String posReward;
    private final String posVideo;

    private SdkConfig(Properties settings) {
        posReward = settings.getProperty("posReward", "");
        posVideo = settings.getProperty("posVideo", "");
    }

    /**
     * Synchronized so that concurrent first calls read the file only once.
     */
    public static synchronized SdkConfig get() {
        if (instance == null) {
            Properties settings = new Properties();
            try (InputStream in = SdkConfig.class.getResourceAsStream("/sdk_config.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance = new SdkConfig(settings);
        }
        return instance;
    }

    public String getPosReward() {
        return posReward;
    }

    public String getPosVideo() {
        return posVideo;
    }
}
