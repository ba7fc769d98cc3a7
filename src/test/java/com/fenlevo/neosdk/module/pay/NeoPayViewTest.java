package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import na.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.GooglePlayBilling;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class NeoPayViewTest {
    private final List<String> heard = new ArrayList<>();
    private final InitCallBack callBack = new InitCallBack() {
        public void onSuccess(String data) {
            heard.add("ok " + data);
        }

        public void onError(int code, String msg) {
            heard.add(code + " " + msg);
        }
    };
    private NeoPayView view;

    @Before
    public void start() throws Exception {
        Sdk.start();
        Sdk.signIn();
        NeoPayView.instance = null;
        GooglePlayBilling.paid = false;
        // The switches come from the stand-in's reply to callCommon, started by the role data.
        SdkConfig.getInstance().googleEnabled = false;
        NeoManager.getInstance().setGameData(new GameData("s1", "r1"));
        Sdk.waitFor(() -> SdkConfig.getInstance().googleEnabled);
        PayMPay.getInstance().getProductList(Sdk.game, callBack, true);
        Sdk.waitFor(() -> heard.size() == 1);
        heard.clear();
        view = NeoPayView.getInstance();
    }

    private void show(boolean useDiscount) {
        view.show(Sdk.game, Collections.singletonMap("productId", "coin_500"), "12.50", useDiscount, callBack);
        ShadowLooper.idleMainLooper();
    }

    private String price() {
        return view.priceText.getText().toString();
    }

    private int drawable(View row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    private int res(String name) {
        return Sdk.game.getResources().getIdentifier(name, "drawable", Sdk.game.getPackageName());
    }

    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private void pay() {
        ((View) view.priceText.getParent()).performClick();
    }

    @Test
    public void showBuildsTheRowsAndPricesOfEachMode() {
        show(false);
        assertTrue(view.dialog.isShowing());
        assertTrue(view.pixLayout.isAttachedToWindow() && view.googlePayLayout.isAttachedToWindow());
        assertEquals(1, view.selectedChannel);
        assertEquals("USD 4.49", price());
        CharSequence original = view.originalPriceText.getText();
        assertEquals("USD 4.99", original.toString());
        assertEquals(1, ((Spanned) original).getSpans(0, original.length(), StrikethroughSpan.class).length);
        assertEquals(View.VISIBLE, view.discountBadge.getVisibility());
        assertTrue(hasText(view.pixLayout, "10% off"));
        view.dismiss();

        show(true);
        assertEquals(3, view.selectedChannel);
        assertTrue(view.balanceText.getText().toString().endsWith(":12.50"));
        assertEquals("Extra 10% coins", view.discountText.getText().toString());
        assertEquals("4.49", price());
        assertEquals("4.99", view.originalPriceText.getText().toString());
        assertEquals(View.VISIBLE, view.neoIcon.getVisibility());
        view.dismiss();

        SdkConfig.getInstance().discountType = 0;
        show(false);
        assertEquals("RUB 449.00", price());
        assertEquals(View.GONE, view.originalPriceText.getVisibility());
        assertEquals(View.GONE, view.discountBadge.getVisibility());
    }
}
