package com.fenlevo.neosdk;

import android.content.Context;

/**
 * The application context, set by the SDK start (NeoManager.init).
 */
public class ContextUtil {
    public static Context context;
}
