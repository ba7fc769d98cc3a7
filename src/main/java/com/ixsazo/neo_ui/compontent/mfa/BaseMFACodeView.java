package com.ixsazo.neo_ui.compontent.mfa;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.fenlevo.neosdk.base.ResUtil;
import com.ixsazo.neo_ui.compontent.NeoCodeInput;

import na.OtpCheckCallback;

/**
 * A code dialog: the layout of getLayoutID() with its NeoCodeInput "neoCodeInput". The view is
 * built in the constructor, so a subclass constructor finds it ready.
 */
public abstract class BaseMFACodeView extends Dialog {
    private final Context realContext;
    public OtpCheckCallback otpCheckCallback;
    public NeoCodeInput neoCodeInput;

    public BaseMFACodeView(Context context, String userName, OtpCheckCallback otpCheckCallback) {
        super(context);
        this.realContext = context;
        this.otpCheckCallback = otpCheckCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(getLayoutID());
        initView(userName);
    }

    /**
     * The context the dialog was created with (getContext() is a themed wrapper of it).
     */
    public Context getRealContext() {
        return realContext;
    }

    public abstract int getLayoutID();

    public void initView(String userName) {
        neoCodeInput = findViewById(ResUtil.getInstance(realContext).getViewId("neoCodeInput"));
    }
}
