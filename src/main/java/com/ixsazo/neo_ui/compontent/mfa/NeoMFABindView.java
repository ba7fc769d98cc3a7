/*
 * A code dialog that confirms an authenticator: it reuses the change-MFA layout, hides its centre
 * text, resend button and password field, shows the OTP tip, and sends each complete numeric code
 * to the callback with "3" and "0".
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;
import com.ixsazo.neo_ui.compontent.NeoCodeInput;

import na.LanguageTextBinder;
import na.OtpCheckCallback;

/**
 * Confirms a new authenticator: the code it shows goes to the callback as (code, "3", "0").
 */
public class NeoMFABindView extends BaseMFACodeView {
    public NeoMFABindView(Context context, String userName, OtpCheckCallback otpCheckCallback) {
        super(context, userName, otpCheckCallback);
    }

    @Override
    public void initView(String userName) {
        // This must run first because it finds neoCodeInput, which is used below; all of this runs
        // inside the base constructor.
        super.initView(userName);
        ResUtil res = ResUtil.getInstance(getRealContext());
        findViewById(res.getViewId("neo_tv_center")).setVisibility(View.GONE);
        findViewById(res.getViewId("btn_re_send")).setVisibility(View.GONE);
        findViewById(res.getViewId("neoPasswordEdit")).setVisibility(View.GONE);
        LanguageTextBinder.bindText("Neo_OTP_TIPS_3", findViewById(res.getViewId("tv_content")));
        neoCodeInput.setInput(InputType.TYPE_CLASS_NUMBER);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                otpCheckCallback.check(code, "3", "0");
                // Clearing lets the user type a fresh code, and the empty-text incomplete call it
                // causes is ignored.
                neoCodeInput.clear();
            }

            @Override
            public void verificationCodeIncomplete(String code) {
            }
        });
    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
    }
}
