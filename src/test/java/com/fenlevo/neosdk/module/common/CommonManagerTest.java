/*
 * Checks that setting game data makes SdkConfig take its switches from the server. It then checks
 * that CommonManager.callCommon sends the game version and answers on the main thread with the
 * server's JSON. Once the account is gone from the server, the call reports error 1001 instead.
 */
package com.fenlevo.neosdk.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import na.SdkConfig;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class CommonManagerTest {
    private final GameData role = new GameData("s1", "r1");
    /**
     * volatile because the callbacks may run on another thread while the test polls these fields.
     */
    private volatile String result;
    private volatile boolean onMain;

    private void call(Activity game) throws Exception {
        // Reset so waitFor waits for this call's answer, not an earlier one.
        result = null;
        CommonManager.getInstance().callCommon(game, role, new CommonManager.CommonCallBack() {
            public void onSuccess(String info) {
                onMain = Looper.myLooper() == Looper.getMainLooper();
                result = info;
            }

            public void onError(int code, String msg) {
                result = code + " " + msg;
            }
        });
        Sdk.waitFor(() -> result != null);
    }

    @Test
    public void switchesLandAndRepliesReachTheCallback() throws Exception {
        Activity game = Sdk.start();
        Sdk.signIn();
        SdkConfig config = SdkConfig.getInstance();
        // Cleared first, so the wait below passes only once setGameData has brought the switches
        // in.
        config.rechargeOpen = false;
        NeoManager.getInstance().setGameData(role);
        Sdk.waitFor(() -> config.rechargeOpen);
        // The nine values are joined into one string, so a single failure shows every mismatch at
        // once.
        assertEquals("10 true true 5 10 true 1 3 1", config.paymentWallBuff + " " + config.paymentsEnabled + " "
                + config.googleEnabled + " " + config.oldCoinBuff + " " + config.newCoinBuff + " "
                + config.isNeoCoinsEnabled() + " " + config.discountType + " " + config.questionnaireLevel + " "
                + config.guideSwitch);

        config.gameVersion = "2.4.1";
        call(game);
        assertEquals("2.4.1", Sdk.server.lastRequest.getString("gameVersion"));
        assertTrue(onMain);
        // Asserted on the result string itself, so the callback gets the server's JSON text with
        // its original keys.
        assertEquals("10", new JSONObject(result).getString("paymentwall_buff"));

        // With player1 removed from Sdk.server, the next call reaches onError with 1001 and
        // "Please sign in again".
        Sdk.server.accounts.remove("player1");
        call(game);
        assertEquals("1001 Please sign in again", result);
    }
}
