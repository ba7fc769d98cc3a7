/*
 * Lets the user search and pick a phone country code. onCreate fills a PhoneCodeAdapter from
 * CountryCodeStore, turns on an error layout as the adapter's empty view, and styles a rounded
 * search box. It then wires three helpers, each built with this activity: a CodeSearchWatcher on
 * the input, a ClearInputListener on the delete icon, and a CodeItemClickListener on the list
 * items. pageType records the caller's "type" extra for later use.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoLanguageData;

import na.CountryCodeStore;
import na.CodeSearchWatcher;
import na.NeoResHelper;
import na.ClearInputListener;
import na.CodeItemClickListener;
import na.DensityUtils;
import na.PhoneCodeAdapter;

public class UserPhoneCodeAct extends BaseAct {


    public ConstraintLayout contentLayout;
    public EditText codeEdit;
    public ImageView clearButton;
    public RecyclerView recyclerView;
    public PhoneCodeAdapter adapter;
    public int pageType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NeoResHelper.getLayoutId(this, "layout_neo_search_phone"));
        initView();
        recyclerView = findViewById(NeoResHelper.getId(this, "rv"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhoneCodeAdapter();
        // The store may return null; the adapter then stays empty and the empty-view layout set
        // below is the one enabled.
        if (CountryCodeStore.getInstance().getPhoneCodes() != null) {
            adapter.addAll(CountryCodeStore.getInstance().getPhoneCodes());
        }
        adapter.setEmptyViewLayout(this, NeoResHelper.getLayoutId(this, "neo_uc_error_view"));
        adapter.setEmptyViewEnable(true);
        recyclerView.setAdapter(adapter);
        contentLayout = findViewById(NeoResHelper.getId(this, "cl_content"));
        codeEdit = findViewById(NeoResHelper.getId(this, "edit_code"));
        // 30 dp is the corner radius of the content background.
        int radius = DensityUtils.dp(this, 30);
        contentLayout.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, radius));
        // The input is transparent so the rounded content background shows through behind it.
        codeEdit.setBackgroundColor(Color.TRANSPARENT);
        codeEdit.setHintTextColor(Color.parseColor("#888888"));
        codeEdit.setHint(NeoLanguageData.getInstance().getString("Neo_search_PHONE_CODE_HINT"));
        // The watcher is added after the adapter is filled and attached, so typing works on the
        // full list.
        codeEdit.addTextChangedListener(new CodeSearchWatcher(this));
        clearButton = findViewById(NeoResHelper.getId(this, "iv_del"));
        clearButton.setOnClickListener(new ClearInputListener(this));
        adapter.setOnItemClickListener(new CodeItemClickListener(this));

        if (headView != null) {
            headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UserInfo_Search"));
        }
        // Read last; it defaults to 0 when the intent carries no "type" extra.
        pageType = getIntent().getIntExtra("type", 0);
    }

}
