package na;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;

import java.util.HashMap;
import java.util.Map;

/**
 * Next on the binding screen: asks for the authenticator's code and has the server confirm the
 * binding with it; the screen ends once it is bound.
 */
public class OtpBindClickListener implements View.OnClickListener {
    private final OtpBindActivity activity;

    public OtpBindClickListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mfaBindView = new NeoMFABindView(activity, activity.userName, (code, type, flag) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            NeoApi.getInstance().post("/sdk/mfa/bind", params, (result, res) -> {
                if (result == 0) {
                    activity.mfaBindView.dismiss();
                    activity.finish();
                } else {
                    ToastHelper.toast(activity, res);
                }
            });
        });
        activity.mfaBindView.show();
    }
}
