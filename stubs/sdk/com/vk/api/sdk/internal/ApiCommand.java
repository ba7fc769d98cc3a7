package com.vk.api.sdk.internal;

/**
 * STAND-IN for the VK SDK 4 base of requests run by VK.execute.
 */
public abstract class ApiCommand<T> {
    public final T execute() throws Exception {
        return onExecute();
    }

    protected abstract T onExecute() throws Exception;
}
