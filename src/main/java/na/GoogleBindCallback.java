package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.BindAct;

/**
 * Binds the Google account signed in on BindAct to the signed-in user (user type 2).
 */
public class GoogleBindCallback implements ThirdLoginCallback {
    private final BindAct activity;

    public GoogleBindCallback(BindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginResult result) {
        activity.viewModel.bindThird(2, result);
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.toast(activity, msg);
    }
}
