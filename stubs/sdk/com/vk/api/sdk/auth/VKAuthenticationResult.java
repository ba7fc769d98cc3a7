package com.vk.api.sdk.auth;

/**
 * STAND-IN for the VK SDK 4 sign-in result: Success with the token or Failed with the reason.
 */
public abstract class VKAuthenticationResult {
    public static final class Success extends VKAuthenticationResult {
        private final VKAccessToken token;

        public Success(VKAccessToken token) {
            this.token = token;
        }

        public VKAccessToken getToken() {
            return token;
        }
    }

    public static final class Failed extends VKAuthenticationResult {
        private final Exception exception;

        public Failed(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }
}
