package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.util.RouterUtil;

import java.util.Map;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The user that SaveUserInfo stores, or null when nobody is signed in.
     */
    public UserInfo getUserLoginInfo(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : NeoManager.getInstance().getContext();
        Map<String, Object> map = SaveUserInfo.getInstance().getUserInfo(activity, false);
        if (map == null || map.get("account") == null || TextUtils.isEmpty(String.valueOf(map.get("account")))) {
            return null;
        }
        return new UserInfo(map);
    }

    /**
     * Opens customer support; path, when given, is a page under the support address.
     */
    public void openSupport(Activity activity, String path) {
        RouterUtil.goCustomer(activity, path);
    }
}
