package com.vk.api.sdk;

/**
 * STAND-IN for the VK SDK 4 callback of {@link VK#execute}.
 */
public interface VKApiCallback<T> {
    void success(T result);

    void fail(Exception error);
}
