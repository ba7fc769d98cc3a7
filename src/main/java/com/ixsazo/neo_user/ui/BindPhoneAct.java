package com.ixsazo.neo_user.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Binds a phone number with its country code to the account, or changes the bound one.
 */
public class BindPhoneAct extends BaseBindAndAct {
    @Override
    public String getTitleText() {
        return NeoLanguageData.getInstance().getString("Neo_MFA_PHONE_TYPE");
    }

    @Override
    public int getBindType() {
        return 2;
    }
}
