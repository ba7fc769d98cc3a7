/*
 * Sends the pay tap to the channel the dialog has selected. Channels 2 and 3 report back through a
 * wrapper around the caller's callback: on success it dismisses the dialog first, and on failure
 * it toasts the message first. Channel 1 opens the Pix page and closes the dialog at once, and
 * callBack is never told the outcome.
 */
package helpers;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.pay.NeoPayView;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

/**
 * The pay button: pays the product of payParams through the selected channel. A payment that
 * goes through closes the dialog; the callBack hears the outcome.
 */
public class PayClickListener implements View.OnClickListener {
    private final NeoPayView payView;
    private final Map<String, String> payParams;
    private final InitCallBack callBack;

    public PayClickListener(NeoPayView payView, Map<String, String> payParams, InitCallBack callBack) {
        this.payView = payView;
        this.payParams = payParams;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // A new wrapper is built on each tap, so each payment attempt reports through its own
        // instance.
        InitCallBack outcome = new InitCallBack() {
            @Override
            public void onSuccess(String data) {
                payView.dismiss();
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.toast(payView.activity, msg);
                callBack.onError(code, msg);
            }
        };
        // A selectedChannel other than 1, 2 or 3 matches no case, so the tap does nothing.
        switch (payView.selectedChannel) {
            case 1:
                // Only productId is passed here, and the dialog is closed right after the page
                // opens.
                PayMPay.getInstance().openPixPage(payView.activity, payParams.get("productId"));
                payView.dismiss();
                break;
            case 2:
                PayManager.getInstance().pay(payView.activity, payParams.get("productId"), outcome);
                break;
            case 3:
                // The balance payment gets the whole payParams map, not only productId.
                PayMPay.getInstance().payWithBalance(payView.activity, payParams, outcome);
                break;
        }
    }
}
