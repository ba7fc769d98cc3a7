package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.BindAct;

/**
 * Binds the account a provider signed in on BindAct to the signed-in user, under the provider's
 * user type; a refused sign-in is shown.
 */
public class ThirdBindCallback implements ThirdLoginCallback {
    private final BindAct activity;
    private final int userType;

    public ThirdBindCallback(BindAct activity, int userType) {
        this.activity = activity;
        this.userType = userType;
    }

    @Override
    public void onSuccess(ThirdLoginResult result) {
        activity.viewModel.bindThird(userType, result);
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.toast(activity, msg);
    }
}
