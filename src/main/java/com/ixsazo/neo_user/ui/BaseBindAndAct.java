/*
 * Abstract activity for binding an email address or a phone number to the account, with the kind
 * chosen by the subclass's getBindType. onCreate finds the layout's views by resource name and
 * styles them, then wires a BindViewModel whose LiveData drive the screen. Each bind result goes
 * through applyBindState, which picks between the change flow, the unbound form (showBindView) and
 * the already-bound summary with an optional reward-claim button. Each of those modes installs its
 * own listener on the bind button, so what a tap does depends on the last mode applied. Views are
 * kept in public fields so the listener and task classes given this activity can read and update
 * them.
 */
package com.ixsazo.neo_user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixsazo.neo_ui.compontent.NeoCountDownCodeView;
import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.ixsazo.neo_ui.compontent.NeoPhoneInput;
import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.ixsazo.neo_ui.widget.NeoImageView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.data.RoleData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.BindChannelResult;

import java.util.ArrayList;

import na.BindCallbackHolder;
import na.BindEmailTask;
import na.BindPhoneTask;
import na.BindViewModel;
import na.ChangeBindListener;
import na.ClaimRunnable;
import na.DensityUtils;
import na.EmailBindClickListener;
import na.EmailChangeClickListener;
import na.ExtraHelper;
import na.LanguageTextBinder;
import na.NeoResHelper;
import na.PhoneBindClickListener;
import na.PhoneChangeClickListener;
import na.CountDownClickListener;
import na.RoleLoadCallback;
import na.ThreadCheckTask;
import na.CodeDialog;

import org.json.JSONObject;

public abstract class BaseBindAndAct extends BaseAct {

    /**
     * Set to this in onCreate; the click handlers and getHostAct use it as the Context for toasts,
     * checks and the progress dialog.
     */
    public BaseBindAndAct contextAct;
    public EditText emailInput;
    public NeoPhoneInput phoneInput;
    public EditText codeInput;

    public TextView stateText;
    public TextView emailContentText;
    public int defaultWaitSeconds = 5 * 60;
    public NeoCountDownCodeView countDownCodeView;
    public NeoImgCodeView imgCodeView;
    public NeoImageView imageView;
    public NeoDropdown spinner;
    public int maxPhoneLength = 10;
    public Button bindButton;
    public Dialog loadingDialog;
    public BindViewModel viewModel;
    public NeoTextView errorText;

    /**
     * Checked by applyBindState before the result's bind flags: when true, the change form is
     * shown and the claim button is hidden, whatever the result says.
     */
    public boolean changeMode;
    /**
     * Selected role. When non-null, applyBindState skips loading roles and the claim click
     * proceeds. It is also handed to BindEmailTask and BindPhoneTask.
     */
    public RoleData role;

    public CodeDialog codeDialog;
    public Button claimButton;
    public TextView rewardText;
    /**
     * Only read by the claim click, to choose between the "choose a role" toast (non-empty list)
     * and the "no role" toast (null or empty).
     */
    public ArrayList<RoleData> roleList;

    public ExtraHelper extraHelper;
    public EditText imgCodeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves both email and phone binding; the modes differ only in which
        // inputs are made visible later.
        setContentView(NeoResHelper.getLayoutId(this,"neo_uc_secrt_bind_email"));
        contextAct = this;
        // initView runs before headView is used on the next line; the null check allows for a
        // layout without a header.
        initView();
        if(headView != null)
            headView.setTitle(getTitleText());
        // Each view is resolved by name with getIdentifier. A name the layout lacks gives id 0, so
        // the calls made on these views rely on the layout using exactly these ids.
        spinner = findViewById(getResources().getIdentifier("neo_spinner", "id", getApplicationInfo().packageName));
        errorText = findViewById(getResources().getIdentifier("tv_error", "id", getApplicationInfo().packageName));
        errorText.showErrorIcon();
        spinner.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#f7f9f9"),Color.parseColor("#f7f9f9"),0, DensityUtils.dp(this,8)));
        emailInput = findViewById(getResources().getIdentifier("edit_email", "id", getApplicationInfo().packageName));
        emailInput.setHintTextColor(Color.parseColor("#888888"));
        NeoUtils.setZifu(emailInput);
        // Kept hidden until showError receives a non-empty message.
        errorText.setVisibility(View.GONE);
        imgCodeInput=findViewById(getResources().getIdentifier("edit_img_code", "id", getApplicationInfo().packageName));
        imageView = findViewById(getResources().getIdentifier("iv_img", "id", getApplicationInfo().packageName));
        phoneInput = findViewById(getResources().getIdentifier("input_phone", "id", getApplicationInfo().packageName));
        stateText = findViewById(getResources().getIdentifier("tv_state", "id", getApplicationInfo().packageName));
        rewardText = findViewById(getResources().getIdentifier("tv_reward2", "id", getApplicationInfo().packageName));
        imgCodeView = findViewById(getResources().getIdentifier("img_code", "id", getApplicationInfo().packageName));
        // The 30dp value is converted to pixels once and reused for every input and button
        // background below.
        int dp = DensityUtils.dp(this, 30);
        emailInput.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this,"neo_eff3f4"),Color.WHITE,0,dp));
        codeInput = findViewById(getResources().getIdentifier("edit_code", "id", getApplicationInfo().packageName));
        codeInput.setHintTextColor(Color.parseColor("#888888"));
        // The code field takes digits only; applyBindState sets this again in phone mode.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(NeoLanguageData.getInstance().getString("Neo_UC_CHECK_CODE"));
        codeInput.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this,"neo_eff3f4"),Color.WHITE,0,dp));
        imgCodeInput.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this,"neo_eff3f4"),Color.WHITE,0,dp));
        bindButton = findViewById(getResources().getIdentifier("btn_bind", "id", getApplicationInfo().packageName));
        bindButton.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"),Color.WHITE,0,dp));
        claimButton = findViewById(getResources().getIdentifier("btn_claim", "id", getApplicationInfo().packageName));
        claimButton.setBackground(NeoResHelper.createRoundBackground(Color.parseColor("#1D9BF0"),Color.WHITE,0,dp));
        countDownCodeView = findViewById(getResources().getIdentifier("countdown_code", "id", getApplicationInfo().packageName));
        // Taps on the countdown view go to CountDownClickListener, while the countdown values
        // themselves arrive through getCountDownSignal below.
        countDownCodeView.setOnClickListener(new CountDownClickListener(this));
        emailContentText = findViewById(getResources().getIdentifier("tv_email_content", "id", getApplicationInfo().packageName));
        imageView = findViewById(getResources().getIdentifier("iv_img", "id", getApplicationInfo().packageName));
        // bind type 2 is phone binding
        if(getBindType()==2){
            imageView.setImageSrcText("fenlevo/img/user_secret/phone");
        }
        // Scoped to this activity, so the ViewModel survives configuration changes. setBindType is
        // called before loadData so the load sees the subclass's type.
        viewModel = new ViewModelProvider(this).get(BindViewModel.class);
        viewModel.attach(this);
        viewModel.setBindType(getBindType());
        viewModel.loadData();
        viewModel.codeUrlLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The value is a JSON string. It is only applied while the code dialog is showing,
                // and only its "codeUrl" field is passed on. A parse error is printed and the
                // dialog is left unchanged.
                if(!TextUtils.isEmpty(s)){
                    if(codeDialog!=null&&codeDialog.isShowing()){
                        try {
                            codeDialog.setCodeUrl(new JSONObject(s).getString("codeUrl"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        viewModel.phoneListLiveData.observe(this, new Observer<BindPhoneData>() {
            @Override
            public void onChanged(BindPhoneData bindPhoneData) {
                //设置默认国家码等数据
                if(bindPhoneData!=null&&bindPhoneData.getLists()!=null){
                    if(bindPhoneData.getDefalut()!=null){
                        phoneInput.setCodeList(bindPhoneData.getLists(),bindPhoneData.getDefalut().getCode());
                    }else {
                        phoneInput.setCodeList(bindPhoneData.getLists(),"");
                    }
                }
            }
        });

        // Every new bind result rebuilds the visible views and the bind button's listener.
        viewModel.getBindResult().observe(this, result -> applyBindState(this, result));
        viewModel.getCountDownSignal().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Posts each countdown value to CodeUiRunnable through runInUiThread, together
                // with this activity.
                ThreadUtil.runInUiThread(new CodeUiRunnable(BaseBindAndAct.this,integer));
            }
        });
        viewModel.getDismissSignal().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a non-null true closes the dialog; false or null leaves it open.
                // loadingDialog is not assigned in this class.
                if(aBoolean!=null&&aBoolean&&loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public final void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        try{
            phoneInput.refreshCode();
        }catch (Exception e){}
    }

    @Override
    public final void onResume() {
        super.onResume();
        try{
            phoneInput.refreshCode();
        }catch (Exception e){}
    }

    public abstract String getTitleText();

    public abstract int getBindType();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the callback stored on the BindCallbackHolder singleton when this screen is
        // destroyed.
        BindCallbackHolder.getInstance().callback = null;
    }


    /**
     * Maps a bind result onto the screen; a null result changes nothing. Order of checks:
     * changeMode first, then isNeedBind, then isNeedClaim. Example: changeMode false, needBind
     * false, needClaim true, email mode: the claim button is shown, stateText gets
     * "Neo_rewardtext", emailContentText shows result.getValue(), all inputs are hidden and the
     * button reads "Neo_UC_CHANGE_BIND" with ChangeBindListener.
     */
    public static void applyBindState(BaseBindAndAct instance,BindChannelResult result){
        if(result==null){
            return;
        }
        if(!instance.isEmailMode()){
            instance.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The change form uses the CUR hint keys to ask for the current address or number.
        // showEmailBindMode and showPhoneBindMode, which take a ticket, use the NEW keys.
        if(instance.changeMode){
            instance.setClaimVisible(false);
            if(instance.isEmailMode()){
                instance.bindButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
                instance.bindButton.setVisibility(View.VISIBLE);
                instance.emailInput.setVisibility(View.VISIBLE);
                instance.emailInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_EMAIL"));
                instance.codeInput.setVisibility(View.VISIBLE);
                instance.countDownCodeView.setVisibility(View.VISIBLE);
                instance.spinner.setVisibility(View.GONE);
                instance.bindButton.setOnClickListener(new EmailChangeClickListener(instance));
            }else{
                instance.bindButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
                instance.bindButton.setVisibility(View.VISIBLE);
                instance.phoneInput.setVisibility(View.VISIBLE);
                instance.phoneInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_MOBILE"));
                instance.codeInput.setVisibility(View.VISIBLE);
                instance.countDownCodeView.setVisibility(View.VISIBLE);
                instance.spinner.setVisibility(View.GONE);
                instance.phoneInput.reset();
                instance.bindButton.setOnClickListener(new PhoneChangeClickListener(instance));
            }
        }else{
            // The unbound case hides the input of the other mode and then shows the bind form.
            if(result.isNeedBind()){
                if(instance.isEmailMode()){
                    instance.phoneInput.setVisibility(View.GONE);
                }else {
                    instance.emailInput.setVisibility(View.GONE);
                }
                GameData gameData=NeoManager.getInstance().getGameData();
                // Roles are loaded only when game data exists, it has no role id, and no role has
                // been picked yet. If game data is null, nothing is loaded.
                if(gameData!=null&& TextUtils.isEmpty(gameData.getRoleId())&&instance.role==null){
                    instance.viewModel.loadRoles(instance,new RoleLoadCallback(instance));
                }
                //unbind
                instance.setClaimVisible(false);
                instance.showBindView();
            }else{
                if(instance.isEmailMode()){
                    instance.phoneInput.setVisibility(View.GONE);
                }else {
                    instance.emailInput.setVisibility(View.GONE);
                }
                // The claim button appears only for an already-bound account with a pending claim.
                // Roles are loaded under the same conditions as in the unbound branch.
                if(result.isNeedClaim()){
                    GameData gameData=NeoManager.getInstance().getGameData();
                    if(gameData!=null&& TextUtils.isEmpty(gameData.getRoleId())&&instance.role==null){
                        instance.viewModel.loadRoles(instance,new RoleLoadCallback(instance));
                    }
                    instance.setClaimVisible(true);
                }else{
                    instance.setClaimVisible(false);
                }

                // This is the bound email or phone value. It is shown in emailContentText in both
                // modes.
                String value = result.getValue();
                //maybe email maybe phone
                if(instance.isEmailMode()){
                    LanguageTextBinder.bindText("Neo_rewardtext",instance.stateText);
                }else{
                    LanguageTextBinder.bindText("Neo_reward_phone",instance.stateText);
                }
                instance.emailContentText.setText(value);
                // Every input, the image code and the spinner are hidden, leaving only the button
                // that starts a change of binding.
                instance.emailInput.setVisibility(View.GONE);
                instance.phoneInput.setVisibility(View.GONE);
                instance.codeInput.setVisibility(View.GONE);
                instance.imgCodeInput.setVisibility(View.GONE);
                instance.imgCodeView.setVisibility(View.GONE);
                instance.spinner.setVisibility(View.GONE);
                instance.bindButton.setVisibility(View.VISIBLE);
                instance.countDownCodeView.setVisibility(View.GONE);
                instance.bindButton.setVisibility(View.VISIBLE);
                instance.bindButton.setText(NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_BIND"));
                instance.bindButton.setOnClickListener(new ChangeBindListener(instance));
            }
        }
    }

    /**
     * Showing installs a new click listener on each call; hiding also hides the reward text. On
     * click, a chosen role or a role id in the game data lets the claim go ahead, otherwise a
     * toast explains why it cannot. A true result from NeoUtils.onCheck stops the click in either
     * branch.
     */
    public final void setClaimVisible(boolean visible){
        if(visible){
            claimButton.setVisibility(View.VISIBLE);
            rewardText.setVisibility(View.VISIBLE);
            claimButton.setText(NeoLanguageData.getInstance().getString("Neo_claimreward"));
            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameData gameData=NeoManager.getInstance().getGameData();
                    boolean hasRole=gameData!=null&&!TextUtils.isEmpty(gameData.getRoleId());
                    if(role!=null||hasRole){
                        if(NeoUtils.onCheck("toBind",contextAct, true)){
                            return;
                        }
                        // Click handlers already run on the UI thread, so runOnUiThread executes
                        // ClaimRunnable immediately with the current game data.
                        contextAct.runOnUiThread(new ClaimRunnable(BaseBindAndAct.this,contextAct, NeoManager.getInstance().getGameData()));
                    }else{
                        if(NeoUtils.onCheck("claim:okButton",contextAct, false)){
                            return;
                        }
                        if(roleList!=null&&roleList.size()>0){
                            ToastHelper.toast(contextAct, NeoLanguageData.getInstance().getString("Neo_UC_CHOOSE_ROLE"));
                        }else{
                            ToastHelper.toast(contextAct, NeoLanguageData.getInstance().getString("Neo_UC_NO_ROLE"));
                        }
                    }
                }
            });
        }else{
            claimButton.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the unbound form and points the bind button at onBindClick. It does not touch the
     * claim button; applyBindState hides it before calling this.
     */
    public final void showBindView() {
        if(isEmailMode()){
            LanguageTextBinder.bindText("Neo_UC_NOT_BIND_EMAIL",stateText);

            emailInput.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
            emailInput.setHint(NeoLanguageData.getInstance().getString("Neo_UC_EMAIL_HINT"));
        }else{
            LanguageTextBinder.bindText("Neo_UC_NOT_BIND_MOBILE",stateText);

            emailInput.setVisibility(View.GONE);
            phoneInput.setVisibility(View.VISIBLE);
        }
        bindButton.setText(NeoLanguageData.getInstance().getString("Neo_UC_BIND_TEXT"));
        bindButton.setOnClickListener(this::onBindClick);
        bindButton.setVisibility(View.VISIBLE);
        codeInput.setVisibility(View.VISIBLE);
        countDownCodeView.setVisibility(View.VISIBLE);
    }

    private void onBindClick(View view){
        ThreadUtil.checkThread(new ThreadCheckTask());
        if(isEmailMode()){
            String email = emailInput.getText().toString();
            String code = codeInput.getText().toString();
            if(!NeoUtils.onCheck("toBind",contextAct,true)){
                String emailValue = email.trim().replaceAll(" ","");
                String codeValue = code.trim().replaceAll(" ","");
                if(!TextUtils.isEmpty(emailValue)){
                    if(TextUtils.isEmpty(codeValue)){
                        ToastHelper.toast(contextAct, NeoLanguageData.getInstance().getString("Neo_code_null"));
                    }else if(!NeoUtils.isEmail(emailValue)){
                        ToastHelper.toast(contextAct, NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
                    }else{
                        try{
                            NeoLog.i("bindEmailHttp","android bindEmailHttp########","");
                            ProgressUtil.getInstance().openProgressDialog(contextAct);
                            ThreadUtil.runInSubThread(new BindEmailTask(viewModel,contextAct,emailValue,codeValue,role));
                        }catch (Exception e){
                            NeoLog.e("setToBind","neo bind is Exception:",e);
                        }
                    }
                }
            }
        }else{
            String phoneNum = phoneInput.getPhoneNum();
            String code = codeInput.getText().toString();
            String phoneCode = phoneInput.getPhoneCode();
            String phoneValue = phoneNum.trim().replaceAll(" ","");
            // Trims and removes every '+', so " +44" becomes "44"; inner spaces are kept here,
            // unlike the other fields.
            String phoneCodeValue = phoneCode.trim().replace("+","");
            String codeValue = code.trim().replaceAll(" ","");
            // An empty phone number does nothing silently; an empty code shows the "Neo_code_null"
            // toast.
            if(!TextUtils.isEmpty(phoneValue)){
                if(TextUtils.isEmpty(codeValue)){
                    ToastHelper.toast(contextAct, NeoLanguageData.getInstance().getString("Neo_code_null"));
                }else{
                    try{
                        NeoLog.i("bindPhoneHttp","android bindPhoneHttp########","");
                        ProgressUtil.getInstance().openProgressDialog(contextAct);
                        // BindPhoneTask takes the code before the phone number, while
                        // BindEmailTask takes the address first.
                        ThreadUtil.runInSubThread(new BindPhoneTask(viewModel,contextAct,codeValue,phoneValue,phoneCodeValue,role));
                    }catch (Exception e){
                        NeoLog.e("setBind","neo bind is Exception:",e);
                    }
                }
            }
        }
    }

    /**
     * Switches to entering a new email: clears both fields, restarts the countdown and passes
     * the server's ticket to the new click listener.
     */
    public static void showEmailBindMode(BaseBindAndAct instance,String ticket){
        instance.bindButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        instance.bindButton.setVisibility(View.VISIBLE);
        instance.emailInput.setVisibility(View.VISIBLE);
        instance.codeInput.setVisibility(View.VISIBLE);
        instance.countDownCodeView.setVisibility(View.VISIBLE);
        instance.spinner.setVisibility(View.GONE);
        instance.emailInput.setText("");
        instance.countDownCodeView.startCountDown(3);
        instance.codeInput.setText("");
        instance.emailInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_EMAIL"));
        instance.bindButton.setOnClickListener(new EmailBindClickListener(instance,ticket));
    }

    /**
     * Phone counterpart of showEmailBindMode. Instead of clearing a text field, it resets the
     * phone input, and it passes the ticket to PhoneBindClickListener.
     */
    public static void showPhoneBindMode(BaseBindAndAct instance,String ticket){
        instance.bindButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        instance.bindButton.setVisibility(View.VISIBLE);
        instance.phoneInput.setVisibility(View.VISIBLE);
        instance.codeInput.setVisibility(View.VISIBLE);
        instance.countDownCodeView.setVisibility(View.VISIBLE);
        instance.spinner.setVisibility(View.GONE);
        instance.countDownCodeView.startCountDown(3);
        instance.codeInput.setText("");
        instance.phoneInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_MOBILE"));
        instance.phoneInput.reset();
        instance.bindButton.setOnClickListener(new PhoneBindClickListener(instance,ticket));
    }

    // bind type 1 is email binding
    public final boolean isEmailMode(){
        // Any type other than 1 counts as phone mode everywhere this is consulted, although the
        // phone icon is only set for type 2.
        return getBindType()==1;
    }

    /**
     * Null or empty clears the text and hides the view; any other message is shown.
     */
    public final void showError(String msg) {
        if(TextUtils.isEmpty(msg)){
            errorText.setText("");
            errorText.setVisibility(View.GONE);
        }else{
            errorText.setText(msg);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns contextAct, which is null until onCreate has run.
     */
    public static BaseBindAndAct getHostAct(BaseBindAndAct instance) {
        return instance.contextAct;
    }
}
