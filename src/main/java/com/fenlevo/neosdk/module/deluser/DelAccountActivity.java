/*
 * Sets up an account-deletion screen from layout and view ids looked up by name, labels its two
 * buttons from the language table, and starts a background check whose result goes to a
 * CheckCallback. The next button starts disabled with a fixed background color. The header, next
 * and cancel listeners each receive this activity so they can act on it.
 */
package com.fenlevo.neosdk.module.deluser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import na.CancelClickListener;
import na.CheckCallback;
import na.DelAccountCheckTask;
import na.FinishOnClickListener;
import na.ListAdapter;
import na.NeoApi;
import na.NeoResHelper;
import na.NextClickListener;

public class DelAccountActivity extends Activity {

    public RecyclerView recyclerView;

    public Button nextButton;

    public Button cancelButton;

    public ListAdapter listAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(NeoResHelper.getLayoutId(this, "act_del_account"));
        recyclerView = findViewById(NeoResHelper.getId(this, "rv"));
        nextButton = findViewById(NeoResHelper.getId(this, "btn_next"));
        NeoUserHeadView userHead = findViewById(NeoResHelper.getId(this, "userHead"));
        userHead.setLeftOnclick(new FinishOnClickListener(this));
        cancelButton = findViewById(NeoResHelper.getId(this, "btn_cancel"));

        nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        // Next stays disabled here, and nothing in this method enables it.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this, "neo_text_color"));

        nextButton.setOnClickListener(new NextClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        NeoApi.getInstance();
        // The check goes through ThreadUtil.runInSubThread, so onCreate returns before any result
        // comes back.
        ThreadUtil.runInSubThread(new DelAccountCheckTask(this, new CheckCallback(this)));
    }
}
