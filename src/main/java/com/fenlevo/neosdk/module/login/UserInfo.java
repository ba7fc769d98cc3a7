/*
 * Copies four entries of the stored user map into immutable strings, reading the access token from
 * the key token.
 */
package com.fenlevo.neosdk.module.login;

import java.util.Map;

/**
 * The signed-in user, read from what SaveUserInfo stores.
 */
public class UserInfo {
    private final String account;
    private final String accessToken;
    private final String type;
    private final String userName;

    public UserInfo(Map<String, Object> map) {
        account = value(map, "account");
        accessToken = value(map, "token");
        type = value(map, "type");
        userName = value(map, "userName");
    }

    /**
     * A missing or null entry becomes an empty string and any other object its String.valueOf, so
     * Integer 7 becomes "7" and no getter returns null.
     */
    private static String value(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getAccount() {
        return account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
