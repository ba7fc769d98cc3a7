package com.vk.api.sdk;

/**
 * STAND-IN for the VK SDK 4 listener told when the VK session expires.
 */
public interface VKTokenExpiredHandler {
    void onTokenExpired();
}
