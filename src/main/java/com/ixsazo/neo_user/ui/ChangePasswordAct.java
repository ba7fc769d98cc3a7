/*
 * Builds the change-password screen. Layout and views are looked up by name in the application's
 * package, the three password fields get localized hints, and all four controls get rounded
 * backgrounds. Submission goes to ChangePasswordClickListener, which receives this activity; the
 * view fields it would need are public.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;

import na.ChangePasswordClickListener;
import na.DensityUtils;
import na.NeoResHelper;

public class ChangePasswordAct extends BaseAct {
    public NeoPasswordView newPasswordView,newPasswordConfirmView,oldPasswordView;
    public NeoTextView errorTextView;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every resource here is resolved at runtime with getIdentifier against the application
        // package name instead of generated constants. getIdentifier returns 0 when a name does
        // not exist in that package.
        setContentView(getResources().getIdentifier("neo_uc_sercert_update_password", "layout", getApplicationInfo().packageName));
        initView();
        newPasswordView = findViewById(getResources().getIdentifier("edit_new_password", "id", getApplicationInfo().packageName));
        newPasswordConfirmView = findViewById(getResources().getIdentifier("edit_new_password1", "id", getApplicationInfo().packageName));
        oldPasswordView = findViewById(getResources().getIdentifier("edit_old_password", "id", getApplicationInfo().packageName));
        errorTextView = findViewById(getResources().getIdentifier("tv_error", "id", getApplicationInfo().packageName));
        submitButton = findViewById(getResources().getIdentifier("btn_bind", "id", getApplicationInfo().packageName));
        // The error view is switched to its icon style up front, before any error text is shown.
        errorTextView.showErrorIcon();
        // 30 dp converted to pixels once; it is the last argument of every createRoundBackground
        // call below, so all four controls share the same shape.
        int dp30 = DensityUtils.dp(this, 30.0F);
        oldPasswordView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
        newPasswordView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD"));
        newPasswordConfirmView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD2"));
        submitButton.setText(NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_TEXT"));
        oldPasswordView.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, dp30));
        newPasswordView.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, dp30));
        newPasswordConfirmView.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, dp30));
        // The submit button differs from the fields only in its fill, a fixed blue instead of the
        // "neo_eff3f4" color resource.
        submitButton.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, dp30));
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"));
    }
}
