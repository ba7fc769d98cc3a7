/*
 * Runs a VK sign-in inside a blank white activity and passes the outcome to the ThirdLoginCallback
 * held by ThirdLoginManager. onCreate initializes the VK SDK, registers a login launcher whose
 * results are handled by VKLoginResultCallback, and starts the login at once with an empty scope
 * list; if setup fails it reports the failure and finishes. handleLoginResult turns a successful
 * result into a ThirdLoginResultBean carrying the access token and user id, and finishes the
 * activity on both its success and error paths. checkLogin separately runs VKCheckLoginRequest and
 * reports its Boolean result, and a token-expiry logger is registered in onCreate and removed in
 * onDestroy.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import na.ErrorReporter;
import na.KeyBuilder;
import na.ThirdLoginCallback;
import na.ThirdLoginResult;
import na.ThirdLoginResultBean;
import na.VKCheckLoginRequest;
import na.VKLoginResultCallback;

public class VKLoginActivity extends AppCompatActivity {

    public ActivityResultLauncher<Collection<VKScope>> loginLauncher;
    /**
     * Held in a final field so onDestroy removes the very instance that onCreate added.
     */
    public final VKTokenExpiredLogger tokenExpiredHandler = new VKTokenExpiredLogger();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
        try {
            NeoLog.i("VK init!!!");
            // Initialization and launcher registration share one try block, so if initialize
            // throws, loginLauncher stays null and the failure branch below runs.
            VK.initialize(this);
            loginLauncher = VK.login(this, new VKLoginResultCallback(this));
            VK.addTokenExpiredHandler(tokenExpiredHandler);
        } catch (Exception e) {
            NeoLog.i(KeyBuilder.build("VK init failed:").append(e.getMessage()).toString());
        }
        if (loginLauncher == null) {
            NeoLog.e("VK ActivityResultLauncher is not initialized.");
            ThirdLoginCallback callback = ThirdLoginManager.getInstance().getLoginThirdCallback();
            if (callback != null) {
                callback.onFailure("VK is not initialized.");
            }
            finish();
        } else {
            List<VKScope> scopes = Arrays.asList();
            loginLauncher.launch(scopes);
        }
    }

    /**
     * data must be a VKAuthenticationResult.Success; the cast sits outside the try block, so only
     * the later steps lead to the onFailure path.
     */
    public static void handleLoginResult(VKLoginActivity context, VKAuthenticationResult data) {
        NeoLog.i("VK handle login Success!!!");
        VKAccessToken token = ((VKAuthenticationResult.Success) data).getToken();
        NeoLog.i(KeyBuilder.build("VK VKAuthenticationResult ").append(token.getUserId()).toString());
        ThirdLoginResult loginResult = new ThirdLoginResultBean();
        try {
            NeoLog.i("VK VKAuthenticationResult  VK.getUserId()：" + VK.getUserId());
            loginResult.setAccessToken(token.getAccessToken());
            loginResult.setUserId(String.valueOf(token.getUserId()));

            // The callback is fetched at delivery time and may be null, in which case the result
            // is dropped but the activity still finishes.
            ThirdLoginCallback callback = ThirdLoginManager.getInstance().getLoginThirdCallback();
            if (callback != null) {
                callback.onSuccess(loginResult);
            }
            context.finish();
        } catch (Exception e) {
            NeoLog.e("VK Exception:", e);
            String msg = e.getLocalizedMessage();
            ThirdLoginCallback callback = ThirdLoginManager.getInstance().getLoginThirdCallback();
            if (callback != null) {
                callback.onFailure(msg);
            }
            context.finish();
        }
    }

    public boolean stopped = false;

    @Override
    public final void onResume() {
        super.onResume();
        NeoLog.i("vkLogin onResume:");
    }

    @Override
    public final void onStop() {
        super.onStop();
        NeoLog.i("vkLogin onStop:");
        stopped = true;
    }

    @Override
    public final void onDestroy() {
        VK.removeTokenExpiredHandler(tokenExpiredHandler);
        super.onDestroy();
    }

    /**
     * Needs a non-null callback, which is invoked from VK's result callbacks; a true result
     * reports success with only the user id set and no access token, while false reports failure
     * with an empty message.
     */
    public static void checkLogin(final ThirdLoginCallback callback) {
        VK.execute(new VKCheckLoginRequest(), new VKApiCallback<Boolean>() {
            @Override
            public void success(Boolean loggedIn) {
                NeoLog.i("VK checkLogin success:" + loggedIn);
                if (loggedIn) {
                    ThirdLoginResult loginResult = new ThirdLoginResultBean();
                    loginResult.setUserId(String.valueOf(VK.getUserId()));
                    callback.onSuccess(loginResult);
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void fail(Exception error) {
                // The error goes to ErrorReporter before the failure callback gets its message.
                ErrorReporter.report(error, KeyBuilder.build("VK checkLogin fail:"));
                callback.onFailure(error.getLocalizedMessage());
            }
        });
    }
}
