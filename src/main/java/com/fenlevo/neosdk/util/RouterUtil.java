package com.fenlevo.neosdk.util;

import android.app.Activity;
import android.content.Intent;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.config.NeoData;

public class RouterUtil {
    /**
     * Opens the customer support page of the SDK config in the SDK's web page.
     */
    public static void goCustomer(Activity activity) {
        goCustomer(activity, null);
    }

    public static void goCustomer(Activity activity, String path) {
        Intent intent = new Intent(activity, TestWebviewActivity.class);
        intent.putExtra("url", NeoData.getInstance().getSupportUrl() + (path == null ? "" : path));
        activity.startActivity(intent);
    }
}
