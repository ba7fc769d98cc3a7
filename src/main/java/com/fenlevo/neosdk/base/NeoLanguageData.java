/*
 * Keeps a lazily created singleton holding two string maps: the current language map and an
 * English fallback map. Both can be replaced wholesale through setters. getString first checks
 * whether a game-specific entry exists, built from the key and NeoData's game id, and otherwise
 * uses the plain key. In either case it falls back to the English map when the current translation
 * is empty or the literal text "null".
 */
package com.fenlevo.neosdk.base;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;
import java.util.Map;

import na.KeyBuilder;

/**
 * 语言统一
 * 游戏单独配置翻译
 */
public class NeoLanguageData {

    private Map<String, String> lanMap = new HashMap<String, String>();
    private Map<String, String> enMap = new HashMap<String, String>();
    private static NeoLanguageData mData = null;

    private NeoLanguageData() {

    }

    public final static NeoLanguageData getInstance() {
        if (null == mData) {
            mData = new NeoLanguageData();
        }
        return mData;
    }


    private Map getMap() {
        return lanMap;
    }

    public Map<String, String> getEnMap() {
        return enMap;
    }

    public boolean containsKey(String key) {
        return getMap().containsKey(key);
    }

    /**
     * Clears only the current language map; the English fallback map is left as it is.
     */
    public void removeAll() {
        lanMap.clear();
    }


    public void setEnMap(Map<String, String> enMap) {
        this.enMap = enMap;
    }

    /**
     * Stores the caller's map object itself, so later changes the caller makes to that map also
     * show up here.
     */
    public void setMap(Map m) {
        this.lanMap = m;
    }

    /**
     * For key "title" with game id "12", a present "title12" entry is read, falling back to
     * English "title12"; otherwise "title" is read, then English "title". The result is "" only if
     * no lookup ran, and null when the English map also lacks the key.
     */
    public String getString(String key) {
        String value="";
        // The presence check uses a key built by KeyBuilder, while the lookups below join key and
        // game id with plain string concatenation.
        if (containsKey(KeyBuilder.build(key).append(NeoData.getInstance().getGameId()).toString())) {
            try {
                // A non-String value in the raw map causes a ClassCastException here, which the
                // catch below prints.
                value = (String) NeoLanguageData.getInstance().getMap().get(key + NeoData.getInstance().getGameId());
                if (TextUtils.isEmpty(value)||"null".equals(value)) {
                    value = NeoLanguageData.getInstance().getEnMap().get(key + NeoData.getInstance().getGameId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                value = (String) NeoLanguageData.getInstance().getMap().get(key);
                if (TextUtils.isEmpty(value)||"null".equals(value)) {
                    value = NeoLanguageData.getInstance().getEnMap().get(key);
                }
            } catch (Exception e) {
                NeoLog.i("NeoLanguageData getString error:" + key);
            }
        }
        return value;
    }
}
