package com.vk.api.sdk.auth;

/**
 * STAND-IN for the VK SDK 4 session token: the VK user and the access token.
 */
public final class VKAccessToken {
    private final long userId;
    private final String accessToken;

    public VKAccessToken(long userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
