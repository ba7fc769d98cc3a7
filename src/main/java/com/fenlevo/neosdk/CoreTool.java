package com.fenlevo.neosdk;

import android.content.Context;

/**
 * The native tool set; FooToolmp forwards each call to the natives of FooTools.
 */
public interface CoreTool {
    void initSo(Context context);

    String method01(String strCompare, String method, String data);

    String method02(String strKey, String cachePath, String neoConfigJson);

    String method03(String str);

    String method04(String str);

    String fooMethod(String barcode, Context context);
}
