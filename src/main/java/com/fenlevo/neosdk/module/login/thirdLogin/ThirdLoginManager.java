/*
 * Starts third-party sign-ins and hands their answers to a ThirdLoginCallback. Facebook, Google
 * and Discord go through signIn, which turns the provider's user id and token into a
 * ThirdLoginResultBean or passes its refusal text on. VK instead stores the callback in this
 * instance and opens VKLoginActivity, which reads it back through getLoginThirdCallback.
 */
package com.fenlevo.neosdk.module.login.thirdLogin;

import android.app.Activity;
import android.content.Intent;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.thirdLogin.vk.VKLoginActivity;

import na.ThirdLoginCallback;
import na.ThirdLoginResult;
import na.ThirdLoginResultBean;
import standin.DiscordSignIn;
import standin.FacebookSignIn;
import standin.GoogleSignIn;
import standin.SignInStandIn;

/**
 * Third-party sign-ins, each answering its callback. VK signs in on VKLoginActivity, which hands
 * the answer to the callback that vkLogin keeps.
 */
public class ThirdLoginManager {
    private static final ThirdLoginManager instance = new ThirdLoginManager();
    /**
     * Holds only the latest VK callback, so a second vkLogin before the first answers replaces it.
     */
    private ThirdLoginCallback loginThirdCallback;

    public static ThirdLoginManager getInstance() {
        return instance;
    }

    public ThirdLoginCallback getLoginThirdCallback() {
        return loginThirdCallback;
    }

    public void facebookLogin(Activity activity, ThirdLoginCallback callback) {
        signIn(FacebookSignIn.getInstance(), activity, callback);
    }

    public void googleLogin(Activity activity, ThirdLoginCallback callback) {
        signIn(GoogleSignIn.getInstance(), activity, callback);
    }

    public void discordLogin(Activity activity, ThirdLoginCallback callback) {
        signIn(DiscordSignIn.getInstance(), activity, callback);
    }

    public void vkLogin(Activity activity, ThirdLoginCallback callback) {
        // Stored before the activity starts, so the callback is there when VKLoginActivity asks
        // for it.
        loginThirdCallback = callback;
        activity.startActivity(new Intent(activity, VKLoginActivity.class));
    }

    /**
     * The providers answer through their listeners, so no sign-in result comes back here; it is
     * only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.i("ThirdLoginManager", "activity result " + requestCode + "/" + resultCode, "");
    }

    /**
     * Each sign-in gets its own listener that closes over its own callback, so Facebook, Google
     * and Discord sign-ins share no state here; a success carries only userId and accessToken.
     */
    private void signIn(SignInStandIn provider, Activity activity, final ThirdLoginCallback callback) {
        provider.signIn(activity, new SignInStandIn.Listener() {
            @Override
            public void onSignedIn(String userId, String accessToken) {
                ThirdLoginResult result = new ThirdLoginResultBean();
                result.setUserId(userId);
                result.setAccessToken(accessToken);
                callback.onSuccess(result);
            }

            @Override
            public void onRefused(String msg) {
                callback.onFailure(msg);
            }
        });
    }
}
