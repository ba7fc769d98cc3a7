/*
 * Fetches the game's common configuration on a background thread and stores the payment, recharge,
 * coin, questionnaire and guide flags in SdkConfig for other SDK code to read. The request JSON of
 * app, device, user and role details is encrypted with the shared secret and IV, then signed by
 * RSA-encrypting the IV plus the secret with the public key, and posted. A nonzero server code, a
 * timeout or any other failure goes to the callback, or, when there is none, to reCheck, which
 * sleeps and calls callCommon again without a callback. The retry counter is an instance field of
 * the singleton, so retries are counted across all calls.
 */
package com.fenlevo.neosdk.module.common;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import na.KeyBuilder;
import na.SdkConfig;
import na.SignatureUtil;

import org.json.JSONObject;

public class CommonManager {
    private static CommonManager commonManager;

    private CommonManager() {
    }


    public static CommonManager getInstance() {
        if (commonManager == null) {
            commonManager = new CommonManager();
        }
        return commonManager;
    }

    /**
     * onSuccess runs on the UI thread with the decrypted data. onError runs on the worker thread
     * with either the server's nonzero code and msg, 1900001 for a socket timeout, or 1902019 for
     * any other exception.
     */
    public interface CommonCallBack {
        void onSuccess(String result);

        void onError(int code, String msg);
    }


    /**
     * The method returns as soon as the work is scheduled. gameData and the logged-in user info
     * are dereferenced unguarded inside the try, so a null value ends in the 1902019 error path.
     */
    public void callCommon(final Activity activity, final GameData gameData, final CommonCallBack callBack) {
        NeoLog.i("callCommon", "android callCommon########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);

                    long timestamp = NeoUtils.getTimes(false);
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("opId", NeoData.getInstance().getOpId());
                    paramsMap.put("gameId", NeoData.getInstance().getGameId());
                    paramsMap.put("hashValue", SignatureUtil.keyHash(activity));
                    paramsMap.put("md5Value", SignatureUtil.signMd5(activity));
                    paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    SdkConfig sdkConfig = SdkConfig.getInstance();
                    paramsMap.put("gameVersion", sdkConfig.gameVersion);
                    paramsMap.put("isTest", sdkConfig.isTest);
                    paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                    paramsMap.put("timestamp", timestamp);
                    paramsMap.put("account", userInfo.getAccount());
                    paramsMap.put("token", userInfo.getAccessToken());
                    paramsMap.put("serverId", gameData.getServerId());
                    paramsMap.put("roleId", gameData.getRoleId());

                    // The whole parameter map is serialized and encrypted. Only the identifiers
                    // placed in dataParams are sent in the clear next to the ciphertext.
                    String jsonStr = NeoUtils.getJson(paramsMap);
                    // Line breaks are removed from the key material and from every encoded output,
                    // so each value is used and sent as a single-line string.
                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String encrypt = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
                    // The sign is the RSA encryption of the IV followed by the secret, under the
                    // public key.
                    String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    Map<String, Object> dataParams = new HashMap<>();
                    dataParams.put("opId", NeoData.getInstance().getOpId());
                    dataParams.put("gameId", NeoData.getInstance().getGameId());
                    dataParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    dataParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    dataParams.put("gameVersion", sdkConfig.gameVersion);
                    dataParams.put("isTest", sdkConfig.isTest);
                    paramsMap.put("account", userInfo.getAccount());
                    dataParams.put("data", encrypt);

                    // The ciphertext and the sign are passed as separate arguments in addition to
                    // the "data" entry of dataParams.
                    String result = new HttpResult().dataPost(NeoUrl.commonUrl(), dataParams, encrypt, sign);
                    NeoLog.i("callCommon", "callCommon result:", result);
                    JSONObject resultJson = new JSONObject(result);

                    // getInt and getString throw when a field is absent, and that exception lands
                    // in the generic path with code 1902019.
                    final int code = resultJson.getInt("code");
                    String msg = resultJson.getString("msg");
                    // A nonzero code skips decryption and leaves SdkConfig untouched.
                    if (code != 0) {
                        if (callBack == null) {
                            reCheck(activity, gameData, code, "callCommon error code:" + code + " , msg" + msg, encrypt, sign);
                        } else {
                            callBack.onError(code, msg);
                        }
                        return;
                    }
                    final String resultInfo = resultJson.getString("data");
                    // The response data is decrypted with the same secret and IV used to encrypt
                    // the request.
                    final String info = NeoUtils.decryptFromBase64(resultInfo, secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("callCommon", "callCommon result info:", info);
                    try {
                        JSONObject infoObj = new JSONObject(info);

                        // These four fields are required. If any of them is missing, the inner
                        // catch only logs, so SdkConfig keeps its earlier values for the main
                        // flags and neither callback is called.
                        String payments = infoObj.getString("paymentwall");
                        String googles = infoObj.getString("default_pay");

                        String paymentsBuff = infoObj.getString("paymentwall_buff");
                        // The recharge flag is open only when the value is exactly 1; for example,
                        // 0 and 2 both give false.
                        boolean rechargeOpen = infoObj.getInt("is_recharge_open") == 1;

                        // Each optional field has its own try, so a missing key keeps the previous
                        // SdkConfig value. The exceptions are questionnaireLevel and guide_switch,
                        // which fall back to "-1" and 0.
                        try {
                            int oldCoinBuff = infoObj.getInt("old_coin_buff");
                            SdkConfig.getInstance().oldCoinBuff = oldCoinBuff;
                        } catch (Exception e) {
                        }
                        try {
                            int newCoinBuff = infoObj.getInt("new_coin_buff");
                            SdkConfig.getInstance().newCoinBuff = newCoinBuff;
                        } catch (Exception e) {
                        }
                        try{
                            String neoCoinSwitch = infoObj.getString("neo_coin_switch");
                            SdkConfig.getInstance().setNeoCoinSwitch(neoCoinSwitch);
                        }catch (Exception e){
                        }
                        try{
                            int discountType = infoObj.getInt("discountType");
                            SdkConfig.getInstance().discountType = discountType;
                        }catch (Exception e){
                        }
                        try {
                            String questionnaireLevel = infoObj.getString("questionnaireLevel");
                            SdkConfig.getInstance().questionnaireLevel = questionnaireLevel;
                        } catch (Exception e) {
                            try {
                                SdkConfig.getInstance().questionnaireLevel = "-1";
                            } catch (Exception e2) {
                            }
                        }

                        try {
                            int guideSwitch = infoObj.getInt("guide_switch");
                            SdkConfig.getInstance().guideSwitch = guideSwitch;
                        } catch (Exception e) {
                            SdkConfig.getInstance().guideSwitch = 0;
                        }
                        // These string flags are on only for exactly "1"; values such as "true" or
                        // " 1" give false.
                        SdkConfig.getInstance().paymentsEnabled = payments.equals("1");
                        SdkConfig.getInstance().paymentWallBuff = paymentsBuff;
                        SdkConfig.getInstance().googleEnabled = googles.equals("1");
                        SdkConfig.getInstance().rechargeOpen = rechargeOpen;
                        // SdkConfig is written before the callback is posted, so onSuccess already
                        // sees the new flags.
                        if (callBack != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(info);
                                }
                            });
                        }
                        NeoLog.i("callCommon", "payments:" + payments + " , paymentsbuff:" + paymentsBuff + " , googles:" + googles, "");
                        NeoLog.i("callCommon", "int payments:" + (SdkConfig.getInstance().paymentsEnabled) + " , paymentsbuff:" + SdkConfig.getInstance().paymentWallBuff + " , googles:" + (SdkConfig.getInstance().googleEnabled), "");
                    } catch (Exception e) {
                        // Errors while parsing the decrypted payload are only logged, with no
                        // retry and no callback.
                        NeoLog.e("callCommon", "startService Exception：", e);
                    }
                } catch (SocketTimeoutException e) {
                    NeoLog.e("callCommon", "callCommon SocketTimeoutException:", e);
                    if (callBack == null) {
                        reCheck(activity, gameData, 1900001, KeyBuilder.build("callCommon SocketTimeoutException:").append(e.getMessage()).toString(), "", "");
                    } else {
                        callBack.onError(1900001, KeyBuilder.build("callCommon SocketTimeoutException:").append(e.getMessage()).toString());
                    }
                } catch (Exception e) {
                    NeoLog.e("callCommon", "callCommon Exception:", e);
                    if (callBack == null) {
                        reCheck(activity, gameData, 1902019, KeyBuilder.build("callCommon Exception:").append(e.getMessage()).toString(), "", "");
                    } else {
                        callBack.onError(1902019, KeyBuilder.build("callCommon Exception:").append(e.getMessage()).toString());
                    }
                }
            }
        });
        NeoLog.i("callCommon", "callCommon end!", "");
    }

    private int reCheck = 0;

    // Retries callCommon without a callback, at most three times over the manager's lifetime.
    private void reCheck(Activity activity, GameData gameData, int code, String msg, String encrypt, String sign) {
        NeoLog.i("reCheck", "reCheckUpdata########", "");
        // Trace of the counter: the values 0, 1 and 2 pass and are each incremented afterwards, so
        // a fourth failure sees 3 and only increments.
        if (reCheck <= 2) {
            try {
                NeoLog.i("reCheck", "Thread.sleep will reCheck soon########", String.valueOf(reCheck));
                // The sleep runs on the worker thread that hit the failure, delaying the retry by
                // one second without blocking the UI.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                NeoLog.e("reCheck", "Thread.sleep InterruptedException", e);
            }
            // The retry passes a null callback, so its own failures come back to this method.
            callCommon(activity, gameData,null);
        }
        reCheck++;
    }

}
