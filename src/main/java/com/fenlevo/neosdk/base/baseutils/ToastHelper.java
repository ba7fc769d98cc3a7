/*
 * Shows a short toast from any thread, running inline on the main thread and posting from other
 * threads.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void toast(final Context context, final String msg) {
        ThreadUtil.checkThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
