/*
 * Logs an error when the VK SDK reports that its access token has expired, and does nothing else.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.vk.api.sdk.VKTokenExpiredHandler;

public final class VKTokenExpiredLogger implements VKTokenExpiredHandler {

    @Override
    public final void onTokenExpired() {
        NeoLog.e("VKTEST VKTokenExpiredHandler onTokenExpired!!!");
    }
}
