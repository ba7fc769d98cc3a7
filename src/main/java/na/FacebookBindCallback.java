package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.BindAct;

/**
 * Binds the Facebook account signed in on BindAct to the signed-in user (user type 1).
 */
public class FacebookBindCallback implements ThirdLoginCallback {
    private final BindAct activity;

    public FacebookBindCallback(BindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginResult result) {
        activity.viewModel.bindThird(1, result);
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.toast(activity, msg);
    }
}
