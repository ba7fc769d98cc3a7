package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.config.NeoData;

/**
 * Server addresses, all under the serverUrl setting of the SDK config.
 */
public class NeoUrl {
    public static String url(String path) {
        return NeoData.getInstance().getServerUrl() + path;
    }

    public static String commonUrl() {
        return url("/sdk/common");
    }

    public static String getDelUserUrl() {
        return url("/page/delete");
    }
}
