/*
 * Shows two rounded blue buttons, change-bind and unbind, each passing clicks to a listener that
 * receives this activity. authName comes from the launching intent's "authName" extra and is null
 * when that extra is absent.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

import na.ChangeBindClickListener;
import na.DensityUtils;
import na.NeoResHelper;
import na.UnbindClickListener;

public class MFAUnbindAct extends BaseAct {


    public String authName;
    public TextView changeBindView,unbindView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_act_mfa_unbind"));
        initView();
        changeBindView = findViewById(getResources().getIdentifier("tv_mfa_changeBind", "id", getApplicationInfo().packageName));
        unbindView = findViewById(getResources().getIdentifier("tv_mfa_unbind", "id", getApplicationInfo().packageName));
        int dp30 = DensityUtils.dp(this, 30.0F);
        // Both buttons use the same blue fill, white second color and 30 dp value.
        unbindView.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"),Color.WHITE,0,dp30));
        changeBindView.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"),Color.WHITE,0,dp30));
        changeBindView.setOnClickListener(new ChangeBindClickListener(this));
        unbindView.setOnClickListener(new UnbindClickListener(this));
        if(headView != null){
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_OTP_TITLE"));
        }
        // Read at the end of onCreate. Clicks are handled on the main thread only after onCreate
        // returns, so the listeners see it already set.
        authName = getIntent().getStringExtra("authName");

    }


}
