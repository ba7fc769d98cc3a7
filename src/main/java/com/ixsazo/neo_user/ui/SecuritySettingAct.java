/*
 * Shows and changes the account's verification switches for email and phone. onStart parses a
 * SecureSetting from the intent's "data" JSON, and updateBindState redraws both rows from it. For
 * each channel it shows one of four things: a bind link, a fixed switch state, a clickable row
 * that changes the switch, or a change-bind link. Row clicks go through changeBindStatus, or
 * through a TipDialog and then the shared SecureSettingManager, and onRestart asks that same
 * manager to refresh. The row views are cached in onCreate, which must run before onStart calls
 * updateBindState.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.SecureSetting;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import na.LanguageTextBinder;
import na.JsonHelper;
import na.NeoResHelper;
import na.TipDialog;
import na.SecureSettingManager;
import na.SwitchResultCallback;
import na.RefreshResultCallback;

import java.util.regex.Matcher;

/**
 * 安全设置
 **/

public class SecuritySettingAct extends BaseAct {


    /**
     * Email row views, found once in onCreate and rewritten on every updateBindState call.
     */
    public TextView emailTitle;
    public TextView emailMsg;
    public TextView emailState;
    public SwitchMaterial emailSwitch;
    /**
     * Row container whose click, not a tap on the switch itself, requests a switch change; it is
     * cleared at the top of updateBindState.
     */
    public FrameLayout emailToggleContainer;

    public TextView phoneTitle;
    public TextView phoneMsg;
    public TextView phoneState;
    public SwitchMaterial phoneSwitch;
    public FrameLayout phoneToggleContainer;

    /**
     * State parsed in onStart; updateBindState treats null the same as an empty email and an empty
     * mobile, showing both rows as unbound.
     */
    public SecureSetting secureSetting;


    /**
     * Inflates the layout by resource name and runs initView before caching every row view. All of
     * them must be found here because onStart, which follows onCreate, calls updateBindState
     * straight away.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "neo_uc_user_center_security_setting"));
        initView();

        emailTitle = findViewById(R.id.tv_email_title);
        emailMsg = findViewById(R.id.tv_email_msg);
        emailState = findViewById(R.id.tv_email_state);
        emailSwitch = findViewById(R.id.sm_email_toggle);
        emailToggleContainer = findViewById(R.id.fl_email_toggle);

        phoneTitle = findViewById(R.id.tv_phone_title);
        phoneMsg = findViewById(R.id.tv_phone_msg);
        phoneState = findViewById(R.id.tv_phone_state);
        phoneSwitch = findViewById(R.id.sm_phone_toggle);
        phoneToggleContainer = findViewById(R.id.fl_phone_toggle);
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_Account_secure_Setting"));
    }

    /**
     * Runs when the activity comes back from the stopped state, for example after a bind screen
     * started from here closes. It creates the shared manager on first use and asks it to refresh,
     * passing a callback that holds this activity.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (SecureSettingManager.instance == null) {
            SecureSettingManager.instance = new SecureSettingManager();
        }
        SecureSettingManager.instance.refreshSetting(this, new RefreshResultCallback(this));
    }


    /**
     * Runs after onCreate and again after every onRestart, so the intent JSON is parsed again and
     * both rows are redrawn each time the screen comes back.
     */
    @Override
    public final void onStart() {
        super.onStart();
        String secureSettingString = getIntent().getStringExtra("data");
        // A missing or empty extra ends the activity, but finish() does not return, so the parse
        // and updateBindState below still run.
        if (TextUtils.isEmpty(secureSettingString)) {
            finish();
        }
        secureSetting = JsonHelper.fromJson(secureSettingString, SecureSetting.class);
        updateBindState();
    }

    /**
     * Both container listeners are removed first because they are attached only in the branches
     * that allow a switch change. Without this, a listener from an earlier state would keep firing
     * after a redraw.
     */
    public final void updateBindState() {
        phoneToggleContainer.setOnClickListener(null);
        emailToggleContainer.setOnClickListener(null);

        //手机号显示
        LanguageTextBinder.bindText("Neo_Secure_Phone_Tip", phoneTitle);
        emailTitle.setText(NeoLanguageData.getInstance().getString("Neo_Secure_Email_Tip"));
        // One underlined "go bind" string, shared by the unbound email branch and the unbound
        // phone branch.
        SpannableString clickSpannableString = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Go_Bind"));
        clickSpannableString.setSpan(new UnderlineSpan(), 0, clickSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unbound email: the message is hidden, the switch is unchecked, and the state text
        // becomes a bind link that opens BindEmailAct.
        if (secureSetting == null || TextUtils.isEmpty(secureSetting.getSecureEmail())) {//未绑定邮箱
            emailMsg.setVisibility(View.GONE);
            emailSwitch.setChecked(false);
            emailState.setText(clickSpannableString);
            emailState.setOnClickListener(new EmailNotBoundListener());
        } else {
            emailMsg.setVisibility(View.VISIBLE);

            // Switch on: the switch is enabled only when turning it off is allowed. Otherwise the
            // message adds the cannot-cancel text after a period. No container listener is
            // attached in this branch.
            if (secureSetting.getEmailSwitchStatus()) {
                //邮箱已绑定开关已开
                emailSwitch.setChecked(true);
                emailState.setText("");
                emailState.setOnClickListener(null);
                //是否允许关闭开关
                emailSwitch.setEnabled(secureSetting.getEmailCanOff());
                if (secureSetting.getEmailCanOff()) {
                    //允许关闭的情况
                    setBindText(emailMsg,
                            String.format("%s:%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail()),
                            secureSetting.getSecureEmail());

                } else {
                    //不允许关闭的情况
                    setBindText(emailMsg,
                            String.format("%s:%s.%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail(), NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")),
                            secureSetting.getSecureEmail());
                }
            } else {//已绑定邮箱但开关未开

                // Switch off: the switch is enabled only when turning it on is allowed.
                emailSwitch.setChecked(false);
                //是否允许打开开关
                emailSwitch.setEnabled(secureSetting.getEmailCanOn());
                if (secureSetting.getEmailCanOn()) {
                    //允许开启的情况
                    setBindText(emailMsg,
                            String.format("%s:%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail()),
                            secureSetting.getSecureEmail());
                    emailState.setText("");
                    emailState.setOnClickListener(null);
                    //开关无需点击，点击父容器触发
                    emailToggleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!emailSwitch.isChecked()) {
                                changeBindStatus(true, 1);
                            }
                        }
                    });

                } else {
                    //不允许开启的情况

                    setBindText(emailMsg,
                            String.format("%s:%s,%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail(), NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")),
                            secureSetting.getSecureEmail());

                    // Turning on is not allowed: the message adds the already-used text after a
                    // comma, and the state shows an underlined change-bind link that opens
                    // BindEmailAct.
                    SpannableString emailChangeClickSpannableString = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Acccount_Change_Bind_Email"));
                    emailChangeClickSpannableString.setSpan(new UnderlineSpan(), 0, emailChangeClickSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emailState.setText(emailChangeClickSpannableString);
                    emailState.setOnClickListener(new EmailChangeListener());
                }
            }
        }

        // Unbound phone: unlike the email row, the message is not hidden; it shows the same
        // go-bind text as the state, and the state click opens BindPhoneAct.
        if (secureSetting == null || TextUtils.isEmpty(secureSetting.getSecureMobile())) {//没有绑定手机号
            phoneMsg.setText(clickSpannableString);
            phoneSwitch.setChecked(false);
            phoneState.setText(clickSpannableString);
            phoneState.setOnClickListener(new PhoneNotBoundListener());
        } else {
            phoneMsg.setVisibility(View.VISIBLE);
            // Phone switch on: the switch is enabled only when turning it off is allowed, and only
            // that case attaches the container listener below.
            if (secureSetting.getMobileSwitchStatus()) {
                //手机已绑定开关已开
                phoneSwitch.setChecked(true);
                phoneState.setText("");
                phoneState.setOnClickListener(null);
                //是否允许关闭开关
                phoneSwitch.setEnabled(secureSetting.getMobileCanOff());
                if (secureSetting.getMobileCanOff()) {
                    //允许关闭的情况
                    setBindText(phoneMsg,
                            String.format("%s:%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureMobile()),
                            secureSetting.getSecureMobile());
                    phoneState.setOnClickListener(null);
                    phoneToggleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only while the switch is checked, that is, as a request to turn
                            // verification off.
                            if (phoneSwitch.isChecked()) {
                                UserInfo loginNewUserInfo = LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                // When getSameMobile() is true and the login type equals "12", the
                                // user must confirm a warning first. The warning joins three texts
                                // with blank lines, and the last text has "{$$$}" replaced
                                // literally by getUserTypeString(). In every other case,
                                // verification is turned off directly through
                                // changeBindStatus(false, 2).
                                if (secureSetting.getSameMobile() && "12".equals(loginNewUserInfo.getType())) {
                                    String message = String.format("%s\n\n%s\n\n%s",
                                            NeoLanguageData.getInstance().getString("Neo_Account_Warning_Tip"),
                                            NeoLanguageData.getInstance().getString("Neo_Account_Warning_Phone"),
                                            NeoLanguageData.getInstance().getString("Neo_Account_Select_Type").replace("{$$$}", secureSetting.getUserTypeString()));
                                    String cancel = NeoLanguageData.getInstance().getString("Neo_cancel");
                                    String commit = NeoLanguageData.getInstance().getString("Neo_sure");
                                    dialog = new TipDialog(SecuritySettingAct.this, message);
                                    dialog.setCancelText(cancel);
                                    dialog.setSureText(commit);
                                    dialog.setListeners(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (SecureSettingManager.instance == null) {
                                                SecureSettingManager.instance = new SecureSettingManager();
                                            }
                                            // Sends the same type 2 and value -1 that
                                            // changeBindStatus(false, 2) would, but builds
                                            // SwitchResultCallback with true as its second
                                            // argument instead of false.
                                            SecureSettingManager.instance.changeSwitch(SecuritySettingAct.this, 2, -1, new SwitchResultCallback(SecuritySettingAct.this, true));
                                            // Both buttons dismiss the dialog and clear the shared
                                            // dialog field, so the next dialog starts from null.
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    changeBindStatus(false, 2);
                                }
                            }
                        }
                    });
                } else {
                    //不允许关闭的情况
                    setBindText(phoneMsg,
                            String.format("%s:%s.%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureMobile(), NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")),
                            secureSetting.getSecureMobile());
                }
            } else {
                //手机已绑定开关未开
                phoneSwitch.setChecked(false);
                //是否允许打开开关
                phoneSwitch.setEnabled(secureSetting.getMobileCanOn());
                // Phone switch off and turning on allowed: the message shows the bound number, and
                // the state text and its listener are cleared.
                if (secureSetting.getMobileCanOn()) {
                    //允许开启的情况
                    setBindText(phoneMsg,
                            String.format("%s:%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureMobile()),
                            secureSetting.getSecureMobile());
                    phoneState.setText("");
                    phoneState.setOnClickListener(null);

                    //开关无需点击，点击父容器触发
                    phoneToggleContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!phoneSwitch.isChecked()) {
                                // With the same mobile, the switch is turned on at once; otherwise
                                // the user first confirms a dialog naming the account and the
                                // number.
                                if (secureSetting.getSameMobile()) {
                                    changeBindStatus(true, 2);
                                } else {
                                    UserInfo loginNewUserInfo = LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                    // The pattern matches the literal "{$$}". The first
                                    // replaceFirst fills it with the user name, or with "" when
                                    // the name is empty, and the second fills the next match with
                                    // the mobile. For example, "{$$} uses {$$}" with name u1 and
                                    // mobile 555 becomes "u1 uses 555". quoteReplacement stops a $
                                    // or \ in either value from being read as a group reference.
                                    String message = NeoLanguageData.getInstance().getString("Neo_Account_Change_Phone_Tip")
                                            .replaceFirst("\\{\\$\\$\\}", Matcher.quoteReplacement(TextUtils.isEmpty(loginNewUserInfo.getUserName()) ? "" : loginNewUserInfo.getUserName()))
                                            .replaceFirst("\\{\\$\\$\\}", Matcher.quoteReplacement(secureSetting.getSecureMobile()));
                                    String cancel = NeoLanguageData.getInstance().getString("Neo_cancel");
                                    String commit = NeoLanguageData.getInstance().getString("Neo_sure");
                                    dialog = new TipDialog(SecuritySettingAct.this, message);
                                    dialog.setCancelText(cancel);
                                    dialog.setSureText(commit);
                                    dialog.setListeners(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            changeBindStatus(true, 2);
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });
                } else {
                    //不允许开启的情况
                    setBindText(phoneMsg,
                            String.format("%s:%s,%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureMobile(), NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")),
                            secureSetting.getSecureMobile());
                    // Turning on is not allowed: the message adds the already-used text after a
                    // comma, and the state becomes an underlined change-bind link that opens
                    // BindPhoneAct.
                    SpannableString phoneChangeClickSpannableString = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Change_Bind_Phone"));
                    phoneChangeClickSpannableString.setSpan(new UnderlineSpan(), 0, phoneChangeClickSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    phoneState.setText(phoneChangeClickSpannableString);
                    phoneState.setOnClickListener(new PhoneChangeListener());
                }
            }
        }
    }

    public final void setBindText(TextView textView, String content, String bind) {
        SpannableString spanString = new SpannableString(content);
        int start = content.indexOf(bind);
        int end = start + bind.length();
        spanString.setSpan(new ForegroundColorSpan(NeoResHelper.getColor(this, "main_color")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }


    /**
     * Dialog currently open from a phone-row click; it is set when that dialog is built and set
     * back to null by either of its buttons.
     */
    public TipDialog dialog;


    /**
     * 切换验证开关状态
     */
    public final void changeBindStatus(boolean status, int type) {
        // Creates the shared manager on first use, then maps status true to 1 and false to -1. In
        // this class, type 1 is passed for email and type 2 for phone, and the callback's second
        // argument is always false.
        if (SecureSettingManager.instance == null) {
            SecureSettingManager.instance = new SecureSettingManager();
        }
        SecureSettingManager.instance.changeSwitch(this, type, status ? 1 : -1, new SwitchResultCallback(this, false));
    }


}
