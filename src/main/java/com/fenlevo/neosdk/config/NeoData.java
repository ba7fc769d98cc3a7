/*
 * Holds the SDK config as one JSON object and reads each setting by key; a missing key reads as an
 * empty string or false. load replaces the whole object, so later reads see only the new config.
 */
package com.fenlevo.neosdk.config;

import org.json.JSONObject;

/**
 * The SDK config of the game (assets/neo_config.json), loaded by the SDK start.
 */
public class NeoData {
    private static final NeoData instance = new NeoData();
    /**
     * Starts empty, so getters called before load return defaults instead of failing.
     */
    private JSONObject config = new JSONObject();

    public static NeoData getInstance() {
        return instance;
    }

    public void load(JSONObject config) {
        this.config = config;
    }

    public String getServerUrl() {
        // NeoUrl prefixes every path with this value: a serverUrl of S turns /sdk/common into
        // S/sdk/common, and an empty value leaves the bare path.
        return config.optString("serverUrl");
    }

    public String getGameId() {
        return config.optString("gameId");
    }

    public String getOpId() {
        return config.optString("opId");
    }

    public String getSdkVersion() {
        return config.optString("sdkVersion");
    }

    public String getSdkResourceVersion() {
        return config.optString("sdkResourceVersion");
    }

    public String getSecret() {
        return config.optString("secret");
    }

    public String getIv() {
        return config.optString("iv");
    }

    public String getPublicKey() {
        return config.optString("publicKey");
    }

    public String getDiscordUrl() {
        return config.optString("discordUrl");
    }

    public String getSupportUrl() {
        return config.optString("supportUrl");
    }

    public boolean isZD() {
        return config.optBoolean("zd");
    }

    public boolean isPix() {
        return config.optBoolean("pix");
    }
}
