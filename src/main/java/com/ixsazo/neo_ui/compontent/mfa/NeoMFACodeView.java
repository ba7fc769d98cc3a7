/*
 * A non-cancelable dialog that collects a verification code through one of three channels:
 * authenticator (MFA), email or phone. Each completed code goes to otpCheckCallback.check(code,
 * channel, remember), where channel is "3", "2" or "1" and remember is "1" while the checkbox is
 * ticked. selectType holds the current channel, and setImgAndText rebuilds the title, content,
 * switch labels and listeners for it; the switch labels change selectType and call setImgAndText
 * again. For email and phone, the send button runs requestCode, which shows an image-code dialog
 * and calls MfaRequester; on success it starts a per-channel CountDownTimer. While that channel's
 * timer field is non-null, requestCode ignores further requests for it.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.widget.NeoCheckBox;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import na.DensityUtils;
import na.ImgCodeDialog;
import na.MfaRequester;
import na.NeoResHelper;
import na.OtpCheckCallback;
import na.ResultCallback;
import na.StringCallback;
import na.LanguageTextBinder;

public class NeoMFACodeView extends BaseMFACodeView {

  /**
   * Channel keys compared against selectType and the type arguments. They are final fields set
   * from literals, so they are constant expressions, which is what lets setImgAndText use them as
   * case labels.
   */
  public final String PHONE = "phone";
  public final String EMAIL = "email";
  public final String MFA = "mfa";
  /**
   * Shown in tvContent for its channel. When it is empty, loadIcons picks the grey icon and
   * setImgAndText gives that channel's switch label no listener, so the channel cannot be chosen.
   */
  private String emailContent;
  private String phoneContent;
  /**
   * The current channel: PHONE, EMAIL or MFA, starting as MFA. The timers read it so that they
   * only repaint the send button when their own channel is on screen.
   */
  private String selectType;
  private NeoTextView tvStart;
  private NeoTextView tvCenter;
  private NeoTextView tvEnd;
  private NeoTextView btn_re_send;
  private NeoTextView tvContent;

  public Drawable dPhone;
  public Drawable dEmail;
  public Drawable dMfa;
  public Drawable dCustom;
  public NeoCheckBox neoCheckBox;
  private NeoTextView tv_title;
  /**
   * Pixel value of 30dp, set in initView and reused for every rounded send-button background.
   */
  private int radius;
  public String userName;
  public String secureMfaTips;

  public String googleToken;

  /**
   * Set by startCount and set back to null only in that timer's onFinish. requestCode treats a
   * non-null field as "countdown running" and refuses to request again.
   */
  private CountDownTimer emailCountDownTimer;
  private CountDownTimer phoneCountDownTimer;

  public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent, OtpCheckCallback otpCheckCallback) {
    // Delegates with an empty secureMfaTips, so the MFA channel shows blank content text.
    this(context,userName, googleToken, emailContent, phoneContent,"", otpCheckCallback);
  }
  public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent, String secureMfaTips, OtpCheckCallback otpCheckCallback) {
    super(context, "", otpCheckCallback);
    this.emailContent = emailContent;
    this.phoneContent = phoneContent;
    this.userName = userName;
    this.googleToken = googleToken;
    this.secureMfaTips = secureMfaTips;
    this.selectType = MFA;
    // loadIcons must run before setImgAndText, which attaches dEmail, dPhone and dMfa to the
    // switch labels.
    loadIcons();
    setImgAndText();
    this.otpCheckCallback = otpCheckCallback;
    // When support is available, the third label becomes a support link. The click needs an
    // Activity context and does nothing otherwise. Without support, the label is removed from the
    // layout with GONE.
    if (NeoManager.getInstance().hasSupport()) {
      tvEnd.setCompoundDrawables(null, dCustom, null, null);
      LanguageTextBinder.bindText("Neo_DeleteAccount_Cannot_link", tvEnd);
      tvEnd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getRealContext() instanceof Activity) {
            LoginManager.getInstance().openSupport((Activity) getRealContext(), null);
          }
        }
      });
    }else{
      tvEnd.setVisibility(View.GONE);
    }

  }


  /**
   * Builds 30dp-square icons, using grey phone or email variants when that channel's content is
   * empty. It also wires the close button, which cancels both timers so no tick touches the
   * dismissed views, then dismisses and calls NeoManager login.
   */
  private void loadIcons() {
    int size = DensityUtils.dp(getRealContext(), 30);
    dCustom = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_customer");
    dCustom.setBounds(0, 0, size, size);
    if (TextUtils.isEmpty(phoneContent)) {
      dPhone = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone_grey");
    } else {
      dPhone = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone");
    }
    dPhone.setBounds(0, 0, size, size);

    if (TextUtils.isEmpty(emailContent)) {
      dEmail = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email_grey");
    } else {
      dEmail = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email");
    }
    dEmail.setBounds(0, 0, size, size);

    dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
    dMfa.setBounds(0, 0, size, size);
    findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (emailCountDownTimer != null) emailCountDownTimer.cancel();
        if (phoneCountDownTimer != null) phoneCountDownTimer.cancel();
        dismiss();
        NeoManager.getInstance().login();
      }
    });


  }

  /**
   * EMAIL maps to request type "2", and every other type is treated as phone ("1"). The call
   * returns at once while that channel's timer is set, so clicks during a countdown do nothing.
   */
  private void requestCode(String type) {

    String requestType;
    if (type.equals(EMAIL)) {
      if (emailCountDownTimer != null) {
        return;
      }
      requestType = "2";
    } else {
      if (phoneCountDownTimer != null) {
        return;
      }
      requestType = "1";
    }
    ImgCodeDialog imgCodeDialog = new ImgCodeDialog(getRealContext());
    imgCodeDialog.setClick(new ImgCodeDialog.ClickCallback() {
      @Override
      public void callBack(String imgCode) {
        if (getRealContext() instanceof Activity) {
          ProgressUtil.getInstance().openProgressDialog((Activity) getRealContext());
        }
        // Result code 0 closes the image dialog and starts a 120-second countdown. Code 0x7f shows
        // the error inside the image dialog so the user can retry. Any other code leaves both
        // dialogs as they are.
        MfaRequester.getInstance().requestVerify(getRealContext(), userName, googleToken, requestType, imgCode, new ResultCallback<String>() {
          @Override
          public void callback(int code, String res) {
            if (code == 0) {
              imgCodeDialog.dismiss();
              startCount(type, 120);
            } else if (code == 0x7f) {
              try {
                imgCodeDialog.showError(res);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }, new StringCallback<String>() {
          @Override
          public void callback(String s) {
            try {
              imgCodeDialog.dismiss();
              dismiss();
              NeoManager.getInstance().login();
            } catch (Exception e) {

            }

          }
        });
      }
    });
    imgCodeDialog.show();

  }

  /**
   * Shortens a running countdown. It cancels the timer and replaces it with a 3-second one, so the
   * button turns blue again about 3 s later and requestCode stays blocked until then. Cancelling
   * does not run onFinish, so the field is replaced rather than cleared. Nothing happens if the
   * channel has no timer.
   */
  public void cancelCountDown(String type) {

    if (type.equals(EMAIL)) {
      if (emailCountDownTimer != null) {
        emailCountDownTimer.cancel();
        startCount(type, 3);
      }
    } else {
      if (phoneCountDownTimer != null) {
        phoneCountDownTimer.cancel();
        startCount(type, 3);
      }
    }

  }

  @Override
  public int getLayoutID() {
    return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_check_mfa");
  }

  /**
   * Looks up the views by resource name. The remember checkbox starts ticked, so completed codes
   * carry "1" unless the user unticks it.
   */
  @Override
  public void initView(String userName) {
    super.initView(userName);
    setCancelable(false);
    tvStart = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_start"));
    tvCenter = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
    tvEnd = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_end"));
    tvContent = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
    tvContent.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
    tvStart.setGravity(Gravity.CENTER_HORIZONTAL);
    tvCenter.setGravity(Gravity.CENTER_HORIZONTAL);
    tvEnd.setGravity(Gravity.CENTER_HORIZONTAL);
    btn_re_send = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
    neoCheckBox = findViewById(ResUtil.getInstance(getRealContext()).getViewId("cb_30day"));
    neoCheckBox.setText(NeoLanguageData.getInstance().getString("NEO_MFA_10DAY_TIPS"));
    neoCheckBox.setTextColor(Color.BLACK);
    neoCheckBox.setChecked(true);
    tv_title = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
    radius = DensityUtils.dp(getRealContext(), 30);
    btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
    neoCodeInput.clear();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    //平板和手机使用不同的宽度
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    if (DensityUtils.isTablet(getContext())) {
      lp.width = DensityUtils.dp(getContext(), 435);
    } else {
      lp.width = DensityUtils.dp(getContext(), 335);
    }
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
  }

  /**
   * Clearing the code field and both label listeners first means a channel with empty content
   * keeps no listener from an earlier state. The two labels always offer the two channels other
   * than the current one: email and phone from MFA, email and MFA from phone, phone and MFA from
   * email.
   */
  public void setImgAndText() {
    neoCodeInput.clear();
    tvStart.setOnClickListener(null);
    tvCenter.setOnClickListener(null);
    switch (selectType) {
      case MFA:
        tv_title.setText("MFA");
        //切换到MFA时，无需重发
        neoCodeInput.setInput(InputType.TYPE_CLASS_NUMBER);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
          @Override
          public void verificationCodeComplete(String code) {
            if (neoCheckBox.isChecked()) {
              // "3" marks the MFA channel, and the third argument carries the checkbox state.
              otpCheckCallback.check(code, "3", "1");
            } else {
              otpCheckCallback.check(code, "3", "0");
            }
            // Cleared after each check so that the next attempt starts from an empty field.
            neoCodeInput.clear();
          }

          @Override
          public void verificationCodeIncomplete(String code) {

          }
        });
        // MFA needs no sent code, so the send button is hidden. Its old listener stays but cannot
        // be clicked.
        btn_re_send.setVisibility(View.GONE);
        tvContent.setText(TextUtils.isEmpty(secureMfaTips) ? "" : secureMfaTips);
        tvStart.setCompoundDrawables(null, dEmail, null, null);
        LanguageTextBinder.bindText("Neo_MFA_EMAIL_TYPE", tvStart);
        tvCenter.setCompoundDrawables(null, dPhone, null, null);
        LanguageTextBinder.bindText("Neo_MFA_PHONE_TYPE", tvCenter);
        if (!TextUtils.isEmpty(emailContent)) {
          tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectType = EMAIL;
              setImgAndText();
            }
          });
        }
        if (!TextUtils.isEmpty(phoneContent)) {
          tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectType = PHONE;
              setImgAndText();
            }
          });
        }

        break;
      case PHONE:
        LanguageTextBinder.bindText("Neo_MFA_PHONE_TYPE", tv_title);
        neoCodeInput.setInput(InputType.TYPE_CLASS_NUMBER);
        // With no timer running, the button gets the "get code" text and a blue background. With
        // one running, only the background turns grey here, and the next onTick rewrites the text
        // with the remaining seconds.
        if (phoneCountDownTimer == null) {
          LanguageTextBinder.bindText("Neo_getbindcode", btn_re_send);
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        } else {
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
        }
        tvContent.setText(phoneContent);
        tvStart.setCompoundDrawables(null, dEmail, null, null);
        LanguageTextBinder.bindText("Neo_MFA_EMAIL_TYPE", tvStart);
        tvCenter.setCompoundDrawables(null, dMfa, null, null);
        tvCenter.setText("MFA");
        if (!TextUtils.isEmpty(emailContent)) {
          tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectType = EMAIL;
              setImgAndText();
            }
          });
        }
        // The MFA label is always clickable, because MFA needs no content value.
        tvCenter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            selectType = MFA;
            setImgAndText();
          }
        });
        btn_re_send.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestCode(PHONE);
          }
        });
        btn_re_send.setVisibility(View.VISIBLE);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
          @Override
          public void verificationCodeComplete(String code) {
            if (neoCheckBox.isChecked()) {
              otpCheckCallback.check(code, "1", "1");
            } else {
              otpCheckCallback.check(code, "1", "0");
            }
            neoCodeInput.clear();
          }

          @Override
          public void verificationCodeIncomplete(String code) {

          }
        });
        break;
      case EMAIL:
        LanguageTextBinder.bindText("Neo_MFA_EMAIL_TYPE", tv_title);
        neoCodeInput.setInput(InputType.TYPE_CLASS_NUMBER);
        if (emailCountDownTimer == null) {
          LanguageTextBinder.bindText("Neo_getbindcode", btn_re_send);
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        } else {
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
        }
        btn_re_send.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestCode(EMAIL);
          }
        });
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
          @Override
          public void verificationCodeComplete(String code) {
            if (neoCheckBox.isChecked()) {
              otpCheckCallback.check(code, "2", "1");
            } else {
              otpCheckCallback.check(code, "2", "0");
            }
            neoCodeInput.clear();
          }

          @Override
          public void verificationCodeIncomplete(String code) {

          }
        });
        btn_re_send.setVisibility(View.VISIBLE);
        tvContent.setText(emailContent);
        tvStart.setCompoundDrawables(null, dPhone, null, null);
        LanguageTextBinder.bindText("Neo_MFA_PHONE_TYPE", tvStart);
        tvCenter.setCompoundDrawables(null, dMfa, null, null);
        tvCenter.setText("MFA");
        if (!TextUtils.isEmpty(phoneContent)) {
          tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectType = PHONE;
              setImgAndText();
            }
          });
        }
        tvCenter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            selectType = MFA;
            setImgAndText();
          }
        });
        break;
    }
  }

  /**
   * Creates a timer of seconds * 1000 ms that ticks every second, stores it in the channel's field
   * (replacing any earlier reference) and starts it. For 120 s the total is 120000 ms. The shown
   * count is millisUntilFinished / 1000, which truncates, so 119999 ms displays as 119.
   */
  public void startCount(String type, int seconds) {
    CountDownTimer  countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Ticks for a channel that is no longer selected are skipped, so they do not overwrite the
        // other channel's button.
        if (selectType.equals(type)) {
          btn_re_send.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + millisUntilFinished / 1000);
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
        }
      }
      @Override
      public void onFinish() {

        if (selectType.equals(type)) {
          LanguageTextBinder.bindText("Neo_getbindcode", btn_re_send);
          btn_re_send.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        }
        // Clearing the field is what lets requestCode ask for a new code for this channel.
        if (type.equals(EMAIL)) {
          emailCountDownTimer = null;
        } else {
          phoneCountDownTimer = null;
        }
      }
    };
    if (type.equals(EMAIL)) {
      emailCountDownTimer = countDownTimer;
    } else {
      phoneCountDownTimer = countDownTimer;
    }
    countDownTimer.start();
  }

}
