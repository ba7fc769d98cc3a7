/*
 * Confirms a submitted deletion request, showing the application number, waiting days, support
 * address and an optional scheduled deletion time, all taken from intent extras. When
 * expectedDeletionTime is zero or negative, logout runs through LogoutTask and NeoManager before
 * any text is set. The application number is colored and carries an ApplicationNoSpan, and
 * OkClickListener handles the confirm button.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import na.ApplicationNoSpan;
import na.KeyBuilder;
import na.LogoutTask;
import na.NeoResHelper;
import na.OkClickListener;
import na.TimeFormatter;

public class DelAccountSuccessActivity extends Activity {

    public String applicationNo;
    public String csEmail;
    public int dayNum;
    public long expectedDeletionTime;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(NeoResHelper.getLayoutId(this, "act_del_account_success"));
        Intent intent = getIntent();
        applicationNo = intent.getStringExtra("applicationNo");
        // A missing dayNum gives 0, and a missing expectedDeletionTime gives 0, which counts as no
        // scheduled time. Missing strings come back null.
        dayNum = intent.getIntExtra("dayNum", 0);
        csEmail = intent.getStringExtra("csEmail");
        expectedDeletionTime = intent.getLongExtra("expectedDeletionTime", 0);

        if (expectedDeletionTime <= 0) {
            ThreadUtil.checkThread(new LogoutTask());
            NeoManager.getInstance().logout();
        }

        TextView successInfo = findViewById(NeoResHelper.getId(this, "success_info"));

        // Every "7" in the template becomes dayNum, then "xxx" becomes applicationNo. "Deleted in
        // 7 days, number xxx" with 15 and "A12" gives "Deleted in 15 days, number A12".
        // applicationNo must be present, because String.replace throws NullPointerException on a
        // null replacement.
        String info = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_SucssInfo")
                .replace("7", String.valueOf(dayNum)).replace("xxx", applicationNo);
        SpannableString ss = new SpannableString(info);
        ApplicationNoSpan nospan = new ApplicationNoSpan(this);
        // indexOf finds the first place the number appears; in the example above start is 27 and
        // both spans end at 30. If the number does not appear, -1 makes setSpan throw.
        int start = info.indexOf(applicationNo);
        ss.setSpan(nospan, start, start + applicationNo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(NeoResHelper.getColor(this, "main_color")),
                start, start + applicationNo.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        successInfo.setText(ss);
        // LinkMovementMethod passes taps in this text to any clickable spans.
        successInfo.setMovementMethod(LinkMovementMethod.getInstance());

        TextView desc = findViewById(NeoResHelper.getId(this, "Neo_DeleteAccount_SucssInfo_Desc"));
        StringBuilder sBuilder = KeyBuilder.build("");
        sBuilder.append(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_SucssInfo_Desc1"));
        desc.setText(sBuilder.toString());

        TextView desc2 = findViewById(NeoResHelper.getId(this, "Neo_DeleteAccount_SucssInfo_Desc2"));
        // The template's support address placeholder is replaced with csEmail from the intent.
        String desc2Str = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_SucssInfo_Desc2")
                .replace("{csEmail}", csEmail);
        desc2.setText(desc2Str);

        Button okBtn = findViewById(NeoResHelper.getId(this, "btn_ok"));
        okBtn.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        okBtn.setOnClickListener(new OkClickListener(this));

        TextView desc3Tv = findViewById(NeoResHelper.getId(this, "Neo_DeleteAccount_SucssInfo_Desc3"));
        // The deletion-time line appears only for a positive timestamp, the same case in which
        // logout was skipped above.
        if (expectedDeletionTime > 0) {
            String timeStr = NeoLanguageData.getInstance().getString("Neo_DEL_ACCOUNT_TIME") + TimeFormatter.format(this, expectedDeletionTime);
            desc3Tv.setText(timeStr);
            desc3Tv.setVisibility(View.VISIBLE);
        } else {
            desc3Tv.setVisibility(View.GONE);
        }
    }
}
