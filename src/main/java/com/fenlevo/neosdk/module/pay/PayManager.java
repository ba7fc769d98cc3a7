package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import standin.GooglePlayBilling;

/**
 * Google Play billing of the products, through the billing stand-in (standin.GooglePlayBilling).
 */
public class PayManager {
    private static final PayManager instance = new PayManager();
    private final Map<String, String> prices = new ConcurrentHashMap<>();

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * Asks the store for the prices of the skus (in-app products: the stand-in lists no others).
     */
    public void getSkuDetail(ArrayList<String> skus, boolean inApp) {
        prices.putAll(GooglePlayBilling.queryPrices(skus));
    }

    /**
     * The store's price of the product, or "" when the store listed none.
     */
    public String getSkuPriceGoogle(String productId) {
        String price = productId == null ? null : prices.get(productId);
        return price == null ? "" : price;
    }

    /**
     * Buys the product through the store's purchase flow; callBack hears whether it was paid.
     */
    public void pay(Activity activity, String productId, InitCallBack callBack) {
        if (GooglePlayBilling.purchase(activity, productId)) {
            callBack.onSuccess(new JSONObject(Collections.singletonMap("productId", productId)).toString());
        } else {
            callBack.onError(1, "Google Pay: not paid");
        }
    }
}
