package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import na.NeoApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher's own pay channels: the product list with its prices (USD price, discounted price,
 * local price), NEO Pay from the account's balance, and the Pix pay page.
 */
public class PayMPay {
    private static final PayMPay instance = new PayMPay();
    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();

    public static PayMPay getInstance() {
        return instance;
    }

    /**
     * Loads the product list from the server; with showLoading the progress dialog shows meanwhile.
     */
    public void getProductList(Activity activity, InitCallBack callBack, boolean showLoading) {
        request(activity, "/pay/products", new HashMap<>(), showLoading, data -> {
            JSONArray list = data.getJSONArray("products");
            products.clear();
            for (int i = 0; i < list.length(); i++) {
                products.put(list.getJSONObject(i).getString("productId"), list.getJSONObject(i));
            }
        }, callBack);
    }

    /**
     * The USD price of the product; throws for a product the loaded list does not hold.
     */
    public double getSkuPrice(String productId) throws JSONException {
        return product(productId).getDouble("price");
    }

    public String getDiscountPrice(String productId) {
        return product(productId).optString("discountPrice");
    }

    public String getRubPrice(String productId) {
        return product(productId).optString("rubPrice");
    }

    private JSONObject product(String productId) {
        JSONObject product = productId == null ? null : products.get(productId);
        if (product == null) {
            throw new IllegalStateException("no product " + productId + " in the loaded list");
        }
        return product;
    }

    /**
     * Pays the product of payParams from the signed-in account's NEO Pay balance.
     */
    public void payWithBalance(Activity activity, Map<String, String> payParams, InitCallBack callBack) {
        request(activity, "/pay/neo", new HashMap<String, Object>(payParams), true, null, callBack);
    }

    /**
     * Opens the server's Pix pay page of the product for the signed-in account.
     */
    public void openPixPage(Activity activity, String productId) {
        UserInfo user = LoginManager.getInstance().getUserLoginInfo(activity);
        Intent intent = new Intent(activity, TestWebviewActivity.class);
        intent.putExtra("url", Uri.parse(NeoUrl.url("/page/pix")).buildUpon()
                .appendQueryParameter("productId", productId)
                .appendQueryParameter("account", user == null ? "" : user.getAccount()).toString());
        activity.startActivity(intent);
    }

    private interface DataHandler {
        void handle(JSONObject data) throws Exception;
    }

    /**
     * Posts params to path on a worker thread, hands the reply's data to handler there, and tells
     * callBack on the main thread.
     */
    private static void request(Activity activity, String path, Map<String, Object> params, boolean showLoading, DataHandler handler, InitCallBack callBack) {
        if (showLoading) {
            ProgressUtil.getInstance().openProgressDialog(activity);
        }
        ThreadUtil.runInSubThread(() -> {
            int code;
            String msg;
            String data = null;
            try {
                JSONObject reply = NeoApi.getInstance().post(path, params);
                code = reply.getInt("code");
                msg = reply.optString("msg");
                if (code == 0) {
                    data = reply.getString("data");
                    if (handler != null) {
                        handler.handle(new JSONObject(data));
                    }
                }
            } catch (Exception e) {
                NeoLog.e(path, "request Exception:", e);
                code = 1902019;
                msg = path + " Exception:" + e.getMessage();
            }
            final int replyCode = code;
            final String replyMsg = msg;
            final String replyData = data;
            ThreadUtil.runInUiThread(() -> {
                if (showLoading) {
                    ProgressUtil.getInstance().closeProgressDialog();
                }
                if (callBack == null) {
                    return;
                }
                if (replyCode == 0) {
                    callBack.onSuccess(replyData);
                } else {
                    callBack.onError(replyCode, replyMsg);
                }
            });
        });
    }
}
