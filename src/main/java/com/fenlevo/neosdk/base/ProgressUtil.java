/*
 * Shows and hides a single non-cancellable progress dialog. Both calls go through
 * ThreadUtil.checkThread, so the dialog field is only touched on the main thread. Opening first
 * dismisses any dialog still showing, so two never stack.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * The one progress dialog of the SDK; both calls may come from any thread.
 */
public class ProgressUtil {
    private static final ProgressUtil instance = new ProgressUtil();
    private Dialog dialog;

    public static ProgressUtil getInstance() {
        return instance;
    }

    public void openProgressDialog(final Activity activity) {
        ThreadUtil.checkThread(() -> {
            dismiss();
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(new ProgressBar(activity));
            dialog.show();
        });
    }

    public void closeProgressDialog() {
        ThreadUtil.checkThread(this::dismiss);
    }

    /**
     * Clears the field even when nothing is showing, so the next open starts from no dialog.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
