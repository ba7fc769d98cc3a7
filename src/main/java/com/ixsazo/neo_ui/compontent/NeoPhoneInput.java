package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

import java.util.List;

import na.ActivityLauncher;
import na.CountryCodeStore;
import na.DensityUtils;

/**
 * A phone number field after its country code button ("+55"). The code is the one the user chose
 * on the country code screen, else the server's default.
 */
public class NeoPhoneInput extends LinearLayout {
    public TextView codeView;
    public EditText numberView;

    public NeoPhoneInput(Context context) {
        this(context, null);
    }

    public NeoPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        codeView = new TextView(context);
        codeView.setTextColor(Color.BLACK);
        codeView.setPadding(DensityUtils.dp(context, 12), 0, DensityUtils.dp(context, 8), 0);
        addView(codeView);
        codeView.setOnClickListener(v -> ActivityLauncher.startActivity(getContext(), new Intent(getContext(), UserPhoneCodeAct.class)));
        numberView = new EditText(context);
        numberView.setInputType(InputType.TYPE_CLASS_PHONE);
        numberView.setHintTextColor(Color.parseColor("#888888"));
        numberView.setBackground(null);
        addView(numberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * defaultCode, or the first code of the list when it is empty, shows until the user chooses one.
     */
    public void setCodeList(List<BindPhoneData.Item> lists, String defaultCode) {
        if (TextUtils.isEmpty(defaultCode) && !lists.isEmpty()) {
            defaultCode = lists.get(0).getCode();
        }
        codeView.setText(defaultCode);
        refreshCode();
    }

    /**
     * Shows the code chosen on the country code screen, if one was.
     */
    public void refreshCode() {
        BindPhoneData.Item chosen = CountryCodeStore.getInstance().chosen;
        if (chosen != null) {
            codeView.setText(chosen.getCode());
        }
    }

    public void setHint(String hint) {
        numberView.setHint(hint);
    }

    public void reset() {
        numberView.setText("");
    }

    public String getPhoneNum() {
        return numberView.getText().toString();
    }

    public String getPhoneCode() {
        return codeView.getText().toString();
    }
}
