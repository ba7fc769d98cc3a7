package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.BindAct;

/**
 * Binds the Discord account signed in on BindAct to the signed-in user (user type 10).
 */
public class DiscordBindCallback implements ThirdLoginCallback {
    private final BindAct activity;

    public DiscordBindCallback(BindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginResult result) {
        activity.viewModel.bindThird(10, result);
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.toast(activity, msg);
    }
}
