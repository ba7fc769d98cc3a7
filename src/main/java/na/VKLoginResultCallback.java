/*
 * Handles the VK authentication result for VKLoginActivity. A Success goes to handleLoginResult
 * and returns at once, so that method decides what happens to the screen. Any other result is read
 * as Failed. Its exception message goes to the callback ThirdLoginManager holds, and then the
 * activity finishes.
 */
package na;

import androidx.activity.result.ActivityResultCallback;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.fenlevo.neosdk.module.login.thirdLogin.vk.VKLoginActivity;
import com.vk.api.sdk.auth.VKAuthenticationResult;

/**
 * The VK sign-in result: a success goes to VKLoginActivity.handleLoginResult, a failure to the
 * waiting ThirdLoginCallback; either way the screen ends.
 */
public class VKLoginResultCallback implements ActivityResultCallback<VKAuthenticationResult> {
    private final VKLoginActivity activity;

    public VKLoginResultCallback(VKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(VKAuthenticationResult result) {
        if (result instanceof VKAuthenticationResult.Success) {
            VKLoginActivity.handleLoginResult(activity, result);
            return;
        }
        ThirdLoginCallback callback = ThirdLoginManager.getInstance().getLoginThirdCallback();
        // With no waiting callback the failure is dropped, but the screen still ends.
        if (callback != null) {
            callback.onFailure(((VKAuthenticationResult.Failed) result).getException().getMessage());
        }
        activity.finish();
    }
}
