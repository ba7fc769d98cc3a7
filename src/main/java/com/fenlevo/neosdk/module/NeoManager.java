package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.common.CommonManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import na.SdkConfig;

import org.json.JSONObject;

/**
 * The SDK start and the game's state: its Activity and the role it plays.
 */
public class NeoManager {
    private static final NeoManager instance = new NeoManager();
    private Activity activity;
    private GameData gameData;

    public static NeoManager getInstance() {
        return instance;
    }

    /**
     * The SDK start, called once by the game with its Activity: loads the SDK config
     * (assets/neo_config.json) and the English texts (assets/neo_language_en.json).
     */
    public void init(Activity activity) {
        this.activity = activity;
        ContextUtil.context = activity.getApplicationContext();
        try {
            JSONObject config = new JSONObject(readAsset(activity, "neo_config.json"));
            NeoData.getInstance().load(config);
            SdkConfig sdkConfig = SdkConfig.getInstance();
            sdkConfig.isTest = config.optBoolean("isTest");
            sdkConfig.switches = toMap(config.optJSONObject("switches"));
            sdkConfig.gameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            Map<String, String> texts = toMap(new JSONObject(readAsset(activity, "neo_language_en.json")));
            NeoLanguageData.getInstance().setEnMap(texts);
            NeoLanguageData.getInstance().setMap(new HashMap<>(texts));
        } catch (Exception e) {
            NeoLog.e("init", "SDK start failed:", e);
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    public Activity getContext() {
        return activity;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * The game hands the role it plays; the remote switches are then fetched for it.
     */
    public void setGameData(GameData gameData) {
        this.gameData = gameData;
        CommonManager.getInstance().callCommon(activity, gameData, null);
    }

    /**
     * Forgets the signed-in user.
     */
    public void logout() {
        SaveUserInfo.getInstance().removeAllUser(activity);
    }

    /**
     * Sends the user back to sign in: the signed-in user is forgotten and the game's own sign-in,
     * which is not part of this SDK's sources, takes over.
     */
    public void login() {
        NeoLog.i("login", "sign-in required", "");
        logout();
    }

    /**
     * Customer support is there when the SDK config names its page.
     */
    public boolean hasSupport() {
        return !TextUtils.isEmpty(NeoData.getInstance().getSupportUrl());
    }
}
