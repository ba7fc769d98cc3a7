package com.vk.api.sdk.auth;

/**
 * STAND-IN for the VK SDK 4 permission scopes; the SDK asks for none.
 */
public enum VKScope {
}
