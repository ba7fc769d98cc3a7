package com.ixsazo.neo_user.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Binds an email to the account, or changes the bound one.
 */
public class BindEmailAct extends BaseBindAndAct {
    @Override
    public String getTitleText() {
        return NeoLanguageData.getInstance().getString("Neo_MFA_EMAIL_TYPE");
    }

    @Override
    public int getBindType() {
        return 1;
    }
}
