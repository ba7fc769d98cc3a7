/*
 * Tests the NeoPayView payment dialog: its pix, Google Pay and NEO Pay rows, price and discount
 * display, channel selection, paying through each channel, and closing. start waits for
 * SdkConfig.googleEnabled and then loads the product list, so prices are known before any show.
 * NeoPayView.instance is cleared so each test gets a new view. Every outcome reaches heard through
 * callBack as "ok data" or "code msg". Payments are checked against the account JSON in
 * Sdk.server.
 */
package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoUrl;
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
    /**
     * Holds callback results in arrival order. Tests index into it, so start clears it once the
     * product list has answered.
     */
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
        // Clearing the singleton makes getInstance below build a new view instead of reusing one
        // from an earlier test.
        NeoPayView.instance = null;
        // GooglePlayBilling.paid decides whether a Google Pay purchase succeeds. false makes it
        // fail.
        GooglePlayBilling.paid = false;
        // The switches come from the stand-in's reply to callCommon, started by the role data.
        SdkConfig.getInstance().googleEnabled = false;
        NeoManager.getInstance().setGameData(new GameData("s1", "r1"));
        Sdk.waitFor(() -> SdkConfig.getInstance().googleEnabled);
        PayMPay.getInstance().getProductList(Sdk.game, callBack, true);
        // The product list answers once through callBack. That entry is dropped so payment tests
        // count from zero.
        Sdk.waitFor(() -> heard.size() == 1);
        heard.clear();
        view = NeoPayView.getInstance();
    }

    private void show(boolean useDiscount) {
        // Shows coin_500 with a balance of 12.50. Idling the main looper runs the posted UI work
        // so the views are filled before anything is asserted.
        view.show(Sdk.game, Collections.singletonMap("productId", "coin_500"), "12.50", useDiscount, callBack);
        ShadowLooper.idleMainLooper();
    }

    private String price() {
        return view.priceText.getText().toString();
    }

    private int backgroundRes(View row) {
        // Returns the drawable resource id the row's background was created from. It is compared
        // with res to tell selected rows from normal ones.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    private int res(String name) {
        // Looks up a drawable id by name in the app package. Resources.getIdentifier returns 0
        // when no such name exists.
        return Sdk.game.getResources().getIdentifier(name, "drawable", Sdk.game.getPackageName());
    }

    /**
     * Checks direct children only, not nested views.
     */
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
        // With useDiscount false, the pix channel (1) is selected first and shows the discounted
        // price, with the full price struck through.
        assertEquals(1, view.selectedChannel);
        assertEquals("USD 4.49", price());
        CharSequence original = view.originalPriceText.getText();
        assertEquals("USD 4.99", original.toString());
        // The original price must carry exactly one strikethrough span.
        assertEquals(1, ((Spanned) original).getSpans(0, original.length(), StrikethroughSpan.class).length);
        assertEquals(View.VISIBLE, view.discountBadge.getVisibility());
        assertTrue(hasText(view.pixLayout, "10% off"));
        view.dismiss();

        show(true);
        // With useDiscount true, channel 3 is selected and prices have no currency prefix. 4.49
        // against 4.99 matches the 10% off label.
        assertEquals(3, view.selectedChannel);
        // The balance text ends with the balance passed to show.
        assertTrue(view.balanceText.getText().toString().endsWith(":12.50"));
        assertEquals("10% off", view.discountText.getText().toString());
        assertEquals("4.49", price());
        assertEquals("4.99", view.originalPriceText.getText().toString());
        assertEquals(View.VISIBLE, view.neoIcon.getVisibility());
        view.dismiss();

        // discountType 0 turns the discount off: the original price and badge are gone, and the
        // price is shown as RUB 449.00.
        SdkConfig.getInstance().discountType = 0;
        show(false);
        assertEquals("RUB 449.00", price());
        assertEquals(View.GONE, view.originalPriceText.getVisibility());
        assertEquals(View.GONE, view.discountBadge.getVisibility());
    }

    @Test
    public void tappingARowSelectsItsChannelPriceAndBadge() {
        show(false);
        assertEquals(res("pay_layout_selected"), backgroundRes(view.pixLayout));
        view.googlePayLayout.performClick();
        // Tapping Google Pay selects channel 2, which gets no discount, so the full price shows
        // without a badge.
        assertEquals(2, view.selectedChannel);
        assertEquals("USD 4.99", price());
        assertEquals(View.GONE, view.discountBadge.getVisibility());
        assertEquals(res("pay_layout_selected"), backgroundRes(view.googlePayLayout));
        assertEquals(res("pay_layout_normal"), backgroundRes(view.pixLayout));
        view.neoPayLayout.performClick();
        // Switching to NEO Pay brings back the discounted price and the badge.
        assertEquals("4.49", price());
        assertEquals(View.VISIBLE, view.discountBadge.getVisibility());
        assertEquals(res("pay_layout_normal"), backgroundRes(view.googlePayLayout));
    }

    @Test
    public void payThroughEachChannelThenClose() throws Exception {
        // 10.00 minus 4.49 leaves 5.51. Both the callback data and the server balance must show
        // that amount.
        Sdk.server.accounts.get("player1").put("neoBalance", "10.00");
        show(true);
        pay();
        Sdk.waitFor(() -> heard.size() == 1);
        assertTrue(heard.get(0), heard.get(0).startsWith("ok ") && heard.get(0).contains("5.51"));
        assertEquals("5.51", Sdk.server.accounts.get("player1").getString("neoBalance"));
        assertFalse(view.dialog.isShowing());

        show(false);
        view.googlePayLayout.performClick();
        pay();
        // With paid false, Google Pay fails with code 1 and the dialog stays open so another
        // channel can be tried.
        assertEquals("1 Google Pay: not paid", heard.get(1));
        assertTrue(view.dialog.isShowing());
        view.pixLayout.performClick();
        pay();
        Intent page = shadowOf(Sdk.game).getNextStartedActivity();
        assertEquals(TestWebviewActivity.class.getName(), page.getComponent().getClassName());
        // Pix opens a web page whose url carries the product id and the account.
        assertEquals(NeoUrl.url("/page/pix?productId=coin_500&account=player1"), page.getStringExtra("url"));

        show(true);
        ((ViewGroup) view.pixLayout.getParent()).getChildAt(0).performClick();
        assertFalse(view.dialog.isShowing() || view.showing);
        assertEquals("0", view.remainAmount);
        show(true);
        // The back key closes the dialog the same way.
        view.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(view.dialog.isShowing() || view.showing);
    }

    @Test
    public void shortBalanceIsRefusedAndOnlyAPaidPurchaseSucceeds() throws Exception {
        // 4.48 is one cent below the 4.49 price, so NEO Pay is refused with 2002 and the balance
        // is left unchanged.
        Sdk.server.accounts.get("player1").put("neoBalance", "4.48");
        show(true);
        pay();
        Sdk.waitFor(() -> heard.size() == 1);
        assertEquals("2002 Not enough NEO Pay balance", heard.get(0));
        assertEquals("4.48", Sdk.server.accounts.get("player1").getString("neoBalance"));
        assertTrue(view.dialog.isShowing());

        GooglePlayBilling.paid = true;
        view.googlePayLayout.performClick();
        pay();
        // A paid Google purchase returns the pay params as JSON and closes the dialog.
        assertEquals("ok {\"productId\":\"coin_500\"}", heard.get(1));
        assertFalse(view.dialog.isShowing());
    }

    @Test
    public void aSecondShowLeavesTheOpenDialogAlone() {
        show(false);
        // A show while the dialog is already open is ignored: the selection, params and price from
        // the first show remain.
        view.show(Sdk.game, Collections.singletonMap("productId", "coin_x"), "0", true, callBack);
        assertEquals(1, view.selectedChannel);
        assertEquals("coin_500", view.payParams.get("productId"));
        assertEquals("USD 4.49", price());
    }

    @Test
    public void aProductMissingFromTheListShowsNoPrice() {
        view.show(Sdk.game, Collections.singletonMap("productId", "coin_x"), "0", false, callBack);
        // coin_x is not in the product list, so no price is filled in and the text stays "OK".
        assertEquals("OK", price());
    }
}
