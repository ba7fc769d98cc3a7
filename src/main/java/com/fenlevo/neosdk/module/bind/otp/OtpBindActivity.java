/*
 * Shows the OTP binding screen. On creation it reads an image string, a user name and a secret
 * from the launching intent, fills the localized labels, decodes the image into an image view, and
 * wires the copy, back and next buttons to listener objects that are given this activity. The
 * public fields keep the intent values after onCreate returns, where those listeners can reach
 * them. The back key is routed through OtpBindNavigator.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

import na.LanguageTextBinder;
import na.ImageDecoder;
import na.CopyUserNameListener;
import na.CopyKeyListener;
import na.OtpBackClickListener;
import na.OtpBindClickListener;
import na.OtpBindNavigator;

public class OtpBindActivity extends FragmentActivity {

    /**
     * These are set from the intent extras "imgContent", "name" and "secret" in onCreate, and are
     * null when the launcher left an extra out.
     */
    public String imageContent;
    public String userName;
    public String secretKey;

    public NeoMFABindView mfaBindView;

    @Override
    public final void onBackPressed() {
        // The back key goes to the navigator instead of calling the default finish behaviour.
        OtpBindNavigator.getInstance().goBack(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and every view are looked up by resource name through ResUtil instead of by
        // generated R constants.
        setContentView(ResUtil.getInstance(this).getLayoutId("act_opt_info"));

        imageContent = getIntent().getStringExtra("imgContent");
        userName = getIntent().getStringExtra("name");
        secretKey = getIntent().getStringExtra("secret");

        TextView tv_userName = findViewById(ResUtil.getInstance(this).getViewId("tv_userName"));
        TextView tv_key = findViewById(ResUtil.getInstance(this).getViewId("tv_key"));
        ImageView iv_copy_userName = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_userName"));
        ImageView iv_copy_key = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_key"));
        ImageView iv_img = findViewById(ResUtil.getInstance(this).getViewId("iv_img"));

        TextView tv_title = findViewById(ResUtil.getInstance(this).getViewId("tv_title"));
        tv_title.setText(NeoLanguageData.getInstance().getString("Neo_OTP_Title"));

        TextView tv_frist = findViewById(ResUtil.getInstance(this).getViewId("tv_frist"));
        tv_frist.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_1"));
        TextView tv_second = findViewById(ResUtil.getInstance(this).getViewId("tv_second"));
        tv_second.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_2"));
        LanguageTextBinder.bindText("Neo_OTP_TIPS_3", findViewById(ResUtil.getInstance(this).getViewId("tv_thrid")));

        // A decode failure is caught, so the labels and buttons below are still set up and the
        // image view stays empty.
        try {
            iv_img.setImageBitmap(ImageDecoder.decode(imageContent));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both copy icons use the same bitmap asset. Each listener receives the activity, whose
        // userName and secretKey fields were set above.
        iv_copy_userName.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        iv_copy_userName.setOnClickListener(new CopyUserNameListener(this));
        iv_copy_key.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        iv_copy_key.setOnClickListener(new CopyKeyListener(this));

        // A missing extra leaves these fields null, which TextView shows as empty text.
        tv_key.setText(secretKey);
        tv_userName.setText(userName);

        ImageView iv_back = findViewById(ResUtil.getInstance(this).getViewId("iv_back"));
        iv_back.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(this, "fenlevo/img/new_back")));
        iv_back.setOnClickListener(new OtpBackClickListener(this));
        Button next = findViewById(ResUtil.getInstance(this).getViewId("next"));
        next.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        next.setOnClickListener(new OtpBindClickListener(this));

    }
}
