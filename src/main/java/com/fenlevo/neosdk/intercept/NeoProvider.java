/*
 * Exposes SDK state and helpers through a lazily created singleton plus static methods, most of
 * which forward to the login, payment, configuration, preference and UDP key components. Game
 * data, signature hashes and config flags are read from shared singletons (NeoManager, SdkConfig,
 * UdpKeyCache), so their values depend on those having been filled in earlier, for example by the
 * common-config request. The UDP key methods share UdpKeyCache: loadUdpKey starts a background
 * load when keys are not yet loaded and an activity is held, udpLoadCache fills the cache from
 * saved preferences, and isBlack reads it, loading from preferences first when the list is still
 * null.
 */
package com.fenlevo.neosdk.intercept;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.FileUploader;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.contract.udp.UdpInterface;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import na.AccessibilityChecker;
import na.PreferenceStore;
import na.KeyBuilder;
import na.SdkConfig;
import na.SignatureUtil;
import na.ZipUtil;
import na.ErrorReporter2;
import na.BitsToStringDecoder;
import na.UdpKeyLoader;
import na.GameKillerDetector;
import na.UdpKeyCache;

public class NeoProvider {

    private static NeoProvider neoProvider;

    private NeoProvider() {
    }


    public static NeoProvider getInstance() {
        if (neoProvider == null) {
            neoProvider = new NeoProvider();
        }
        return neoProvider;
    }

    public static Context provideContext() {
        return ContextUtil.context;
    }

    public Activity getActivity() {
        return NeoManager.getInstance().getContext();
    }

    /**
     * The product source depends on googleEnabled: the Google path queries SKU details for the
     * given list, while the other path asks PayMPay for its product list and reports through
     * initCallBack, and the list is not passed in that branch.
     */
    public static void getSku(ArrayList<String> filgerSkus, boolean googleEnabled, Activity activity, InitCallBack initCallBack) {
        if (googleEnabled) {
            PayManager.getInstance().getSkuDetail(filgerSkus, true);
        } else {
            PayMPay.getInstance().getProductList(activity, initCallBack, true);
        }
    }

    public GameData getGameData() {
        return NeoManager.getInstance().getGameData();
    }

    /**
     * A return of true means the check failed: the data is missing or lacks a server or role id.
     * The error is reported once, then the log names the first missing piece, checked in the order
     * gameData, serverId, roleId.
     */
    public boolean checkGameData(Activity activity) {
        GameData gameData = NeoManager.getInstance().getGameData();
        if (gameData == null || TextUtils.isEmpty(gameData.getServerId()) || TextUtils.isEmpty(gameData.getRoleId())) {
            ErrorReporter2.report("Neo_no_gameData", KeyBuilder.build("Code:1902009\n"), activity);
            if (gameData == null) {
                NeoLog.i("checkGameData", "GameData The data is not set, please set gameData first", "");
                return true;
            }
            if (TextUtils.isEmpty(gameData.getServerId())) {
                NeoLog.i("checkGameData", "serverId The data is not set, please set serverId first", "");
                return true;
            }
            if (TextUtils.isEmpty(gameData.getRoleId())) {
                NeoLog.i("checkGameData", "roleId The data is not set, please set roleId first", "");
                return true;
            }
            NeoLog.i("checkGameData", "GameData The data is not set, please set first", "");
            return true;
        }
        return false;
    }

    public String getAccount() {
        return SaveUserInfo.getInstance().getAccount(false);
    }

    public static File zipFile(String path, String account, String serverId) {
        return ZipUtil.zip(path, account, serverId);
    }

    public String getKeyHash(Activity activity) {
        return SignatureUtil.keyHash(activity);
    }

    public String getSignMD5(Activity activity) {
        return SignatureUtil.signMd5(activity);
    }

    public static String getSignM() {
        return "";
    }

    public String getPaymentWall() {
        return SdkConfig.getInstance().paymentWallBuff;
    }

    public boolean isOpengoogle(){
        return SdkConfig.getInstance().googleEnabled;
    }

    public String getGv() {
        return SdkConfig.getInstance().gameVersion;
    }


    public static void postFile(File file, boolean isTest) {
        FileUploader.upload(file, isTest);
    }

    public static void postFile(String filePath, boolean isTest) {
        File file = new File(filePath);
        FileUploader.upload(file, isTest);
    }

    // Collects the lowest bit of the R, G and B channels, pixel by pixel, until 128 bits are read.
    public String getLsbData(Bitmap image) {
        try {
            int currentRGB;
            long value;
            // At three bits per pixel, 128 bits take 43 pixels: 42 full pixels give 126 bits, and
            // the 43rd pixel adds only its red and green bits before the limit is reached.
            int COUNT = 128;
            int count = 0;
            StringBuilder lsbResultAccountBuilder = new StringBuilder();
            for (int i = 0; i < image.getHeight(); i++) {
                for (int j = 0; j < image.getWidth(); j++) {
                    // The limit is tested before the next pixel is read, so the return fires on
                    // the pixel after the 128th bit; the per-channel guards below stop partway
                    // through a pixel once the count hits 128.
                    if (count == COUNT) {
                        return BitsToStringDecoder.decode(lsbResultAccountBuilder.toString());
                    }
                    currentRGB = image.getPixel(j, i);
                    if (count < COUNT) {
                        count++;
                        // Bit 16 is the lowest red bit of the ARGB int. Each bit is appended as
                        // the character '0' or '1', in the order red, green, blue.
                        value = (long) ((currentRGB >> 16) & 1);
                        lsbResultAccountBuilder.append(value);
                    }
                    if (count < COUNT) {
                        count++;
                        value = (long) ((currentRGB >> 8) & 1);
                        lsbResultAccountBuilder.append(value);
                    }
                    if (count < COUNT) {
                        count++;
                        value = (long) (currentRGB & 1);
                        lsbResultAccountBuilder.append(value);
                    }
                }
            }


            // This line is reached only when the image has fewer than 43 pixels, in which case the
            // shorter bit string is decoded as it is.
            return BitsToStringDecoder.decode(lsbResultAccountBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public long getTimestap() {
        return NeoUtils.getTimestamp();
    }

    public static void setNeoUdpInterface(UdpInterface neoUdpInterface) {
        UdpUtil.udpInterface = neoUdpInterface;
    }

    public static void loadUdpKey() {
        UdpKeyCache cache = UdpKeyCache.getInstance();
        // Nothing happens if keys are already loaded or NeoManager holds no activity. The
        // assignment inside the condition stores the activity on the cache before the loader
        // thread is started.
        if (!cache.loaded && (cache.activity = NeoManager.getInstance().getContext()) != null) {
            NeoLog.i("loadUdpKey", "android loadUdpKey########", "");
            ThreadUtil.runInSubThread(new UdpKeyLoader(cache));
        }
    }

    public static void udpLoadCache() {
        UdpKeyCache cache = UdpKeyCache.getInstance();
        cache.loadKeys(NeoPreferencesUtils.getSaveUdpKeys());
    }


    // Returns true when the UDP switch is off, the key list contains "all", or no keys could be loaded.
    public static boolean isBlack(String packageName) {
        UdpKeyCache cache = UdpKeyCache.getInstance();
        if (NeoPreferencesUtils.getUdpSwitch()) {
            ArrayList<String> udpKeys = cache.udpKeys;
            if (udpKeys != null) {
                // An "all" entry skips the per-package lookup and falls through to true, so every
                // package counts as black.
                if (!udpKeys.contains("all")) {
                    return cache.udpKeys.contains(packageName);
                }
            } else {
                // When no list is cached yet, the saved keys are loaded into the cache first. If
                // that still leaves the list null, the method falls through to true.
                cache.loadKeys(NeoPreferencesUtils.getSaveUdpKeys());
                ArrayList<String> loadedKeys = cache.udpKeys;
                if (loadedKeys != null && !loadedKeys.contains("all")) {
                    return loadedKeys.contains(packageName);
                }
            }
        }
        return true;
    }

    public static boolean enableSdkUpload() {
        return UdpKeyCache.sdkUploadEnabled;
    }

    public static boolean enableGameLogUpload() {
        return UdpKeyCache.gameLogUploadEnabled;

    }

    public static boolean isAccessibility() {
        return AccessibilityChecker.isAccessibilityEnabled();
    }

    public static boolean isGameKiller() {
        // The shared detector is created on the first call, but the method returns false whatever
        // the detector holds.
        if (GameKillerDetector.instance == null) {
            GameKillerDetector.instance = new GameKillerDetector();
        }
        return false;
    }

    public static void savePreferences(Context context, String tag, String key, String value) {
        PreferenceStore.saveString(context, tag, key, value);
    }

    public static Map<String, ?> getAll(Context context, String tag) {
        Map<String, ?> all;
        // Every entry of the named preferences file is read in private mode (0) while the
        // PreferenceStore class lock is held.
        synchronized (PreferenceStore.class) {
            all = context.getSharedPreferences(tag, 0).getAll();
        }
        return all;
    }


    public boolean getUdpSwitch() {
        return NeoPreferencesUtils.getUdpSwitch();
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public boolean isRechargeOpen() {
        return SdkConfig.getInstance().rechargeOpen;
    }

}
