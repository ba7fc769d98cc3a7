package com.vk.api.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.internal.ApiCommand;

import java.util.Collection;
import java.util.UUID;

/**
 * STAND-IN for the VK SDK 4 entry point (com.vk:android-sdk-core 4.x is not served here), with only
 * the members the SDK uses. A sign-in answers at once with the stand-in's own VK account and keeps
 * it as the signed-in user; test code sets {@link #refuse} to have sign-ins refused.
 */
public final class VK {
    /** The VK account this stand-in signs in. */
    public static final long USER_ID = 70000001L;
    /** Set by test code: sign-ins are refused. */
    public static volatile boolean refuse;
    private static VKAccessToken token;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        // nothing to set up: the stand-in keeps its session in memory
    }

    /** The launcher that starts a sign-in; its result goes to the callback on the main thread. */
    public static ActivityResultLauncher<Collection<VKScope>> login(ComponentActivity activity,
            final ActivityResultCallback<VKAuthenticationResult> callback) {
        return new ActivityResultLauncher<Collection<VKScope>>() {
            @Override
            public void launch(Collection<VKScope> scopes, ActivityOptionsCompat options) {
                main.post(() -> {
                    if (refuse) {
                        callback.onActivityResult(new VKAuthenticationResult.Failed(new Exception("VK sign-in refused")));
                    } else {
                        token = new VKAccessToken(USER_ID, "vk-" + UUID.randomUUID());
                        callback.onActivityResult(new VKAuthenticationResult.Success(token));
                    }
                });
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<Collection<VKScope>, ?> getContract() {
                return null;
            }
        };
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    public static void logout() {
        token = null;
    }

    public static long getUserId() {
        return token != null ? token.getUserId() : 0;
    }

    public static void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        // the stand-in's tokens don't expire, so no handler is ever called
    }

    public static void removeTokenExpiredHandler(VKTokenExpiredHandler handler) {
    }

    /** Runs the command on a worker thread and answers the callback on the main thread. */
    public static <T> void execute(final ApiCommand<T> command, final VKApiCallback<? super T> callback) {
        new Thread(() -> {
            try {
                T result = command.execute();
                main.post(() -> callback.success(result));
            } catch (Exception e) {
                main.post(() -> callback.fail(e));
            }
        }).start();
    }
}
