package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.BindAct;

/**
 * Binds the Vk account signed in on BindAct to the signed-in user (user type 17).
 */
public class VkBindCallback implements ThirdLoginCallback {
    private final BindAct activity;

    public VkBindCallback(BindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginResult result) {
        activity.viewModel.bindThird(17, result);
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.toast(activity, msg);
    }
}
