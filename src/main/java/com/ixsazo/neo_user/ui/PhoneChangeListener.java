/*
 * Opens BindPhoneAct through ActivityLauncher on any click, using the shared ContextUtil.context
 * instead of the clicked view's context.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;

import na.ActivityLauncher;

public final class PhoneChangeListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(ContextUtil.context, BindPhoneAct.class);
        ActivityLauncher.startActivity(ContextUtil.context, intent);
    }
}
