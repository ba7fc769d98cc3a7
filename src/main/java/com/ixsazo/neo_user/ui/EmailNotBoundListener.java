/*
 * On any click, starts BindEmailAct through ActivityLauncher, using the shared ContextUtil.context
 * rather than the clicked view's own context.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;

import na.ActivityLauncher;

public final class EmailNotBoundListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(ContextUtil.context, BindEmailAct.class);
        ActivityLauncher.startActivity(ContextUtil.context, intent);
    }
}
