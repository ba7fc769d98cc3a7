/*
 * A non-cancelable dialog that verifies the user with either an MFA code or the current password,
 * toggled by the centre label. initView loads the icons, wires the listeners and ends with
 * switchUI. switchUI shows one input and hides the other according to isPassword, which starts
 * false, so code mode comes first. A completed code is reported as check(code, "0", "0"), and a
 * password that passes the local checks as check(password, "1", "").
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import na.ClickListener;
import na.DensityUtils;
import na.LanguageTextBinder;
import na.NeoResHelper;
import na.OtpCheckCallback;

public class NeoMFAUnBindView extends BaseMFACodeView {


  private TextView tvCenter;

  private TextView btn_re_send;
  private TextView tvContent;

  public Drawable dPassword;
  public Drawable dMfa;
  private boolean isPassword;

  private String mfaVerify;

  private NeoPasswordView neoPasswordEdit;

  public NeoMFAUnBindView(Context context, String userName, OtpCheckCallback otpCheckCallback) {
    super(context, userName, otpCheckCallback);
  }


  /**
   * The string passed in is kept as mfaVerify and shown in tvContent while in code mode.
   */
  @Override
  public void initView(String mfaVerify) {
    super.initView(mfaVerify);
    setCancelable(false);
    this.mfaVerify = mfaVerify;
    int size = DensityUtils.dp(getRealContext(), 30);
    dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
    dMfa.setBounds(0, 0, size, size);
    dPassword = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/user_secret/password");
    dPassword.setBounds(0, 0, size, size);
    tvCenter = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
    btn_re_send = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
    neoPasswordEdit = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoPasswordEdit"));

    int radius = DensityUtils.dp(getRealContext(), 30);
    btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));

    LanguageTextBinder.bindText("Neo_sure", btn_re_send);

    btn_re_send.setGravity(Gravity.CENTER_HORIZONTAL);

    neoCodeInput.setInput(InputType.TYPE_CLASS_NUMBER);

    neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
      @Override
      public void verificationCodeComplete(String code) {
        otpCheckCallback.check(code, "0", "0");
        neoCodeInput.clear();
      }

      @Override
      public void verificationCodeIncomplete(String code) {

      }
    });

    // Each click flips between code and password mode and redraws through switchUI.
    tvCenter.setOnClickListener(new ClickListener() {
      @Override
      public void OnClick(View v) {
        isPassword = !isPassword;
        switchUI();
      }
    });
    btn_re_send.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If either NeoUtils check returns true, a toast is shown and the password is not sent.
        if (NeoUtils.checkPasswordlength(neoPasswordEdit.getPassword()) ||
          NeoUtils.checkPasswordditto(neoPasswordEdit.getPassword())) {
          ToastHelper.toast(getRealContext(), NeoLanguageData.getInstance().getString("Neo_password_ditto"));
          return;
        }
        otpCheckCallback.check(neoPasswordEdit.getPassword(), "1", "");
      }
    });
    tvCenter.setGravity(Gravity.CENTER_HORIZONTAL);
    neoPasswordEdit.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
    neoPasswordEdit.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(getRealContext(), "neo_eff3f4"), Color.WHITE, 0, radius));
    tvContent = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
    tvContent.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
    switchUI();
  }

  /**
   * Password mode shows the confirm button and password field, focuses the field, and makes the
   * label offer MFA. Code mode hides the button, clears the code field and makes the label offer
   * password. Hidden views use INVISIBLE rather than GONE, so they keep their place in the layout.
   */
  private void switchUI() {
    if (isPassword) {
      btn_re_send.setVisibility(View.VISIBLE);
      neoCodeInput.setVisibility(View.INVISIBLE);
      neoPasswordEdit.setVisibility(View.VISIBLE);
      neoPasswordEdit.requestFocus();
      tvCenter.setMinEms(6);
      tvCenter.setMaxEms(6);
      tvCenter.setCompoundDrawables(null, dMfa, null, null);
      tvCenter.setText("MFA");
      tvContent.setText("");
    } else {
      btn_re_send.setVisibility(View.INVISIBLE);
      btn_re_send.setMinEms(5);
      tvCenter.setMinEms(3);
      tvCenter.setMaxEms(3);
      neoCodeInput.setVisibility(View.VISIBLE);
      neoPasswordEdit.setVisibility(View.INVISIBLE);
      neoCodeInput.clear();
      tvCenter.setCompoundDrawables(null, dPassword, null, null);
      LanguageTextBinder.bindText("Neo_MFA_PASSWORD_TYPE", tvCenter);
      // An empty or null mfaVerify shows blank text.
      tvContent.setText(TextUtils.isEmpty(mfaVerify) ? "" : mfaVerify);
    }
  }

  @Override
  public int getLayoutID() {
    return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
  }

}
