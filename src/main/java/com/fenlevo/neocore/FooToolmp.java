/*
 * Implements CoreTool as a thin adapter that passes each call's arguments unchanged to a static
 * FooTools method and returns its result. initSo should run first so the neolib native library is
 * loaded before any native method is called.
 */
package com.fenlevo.neocore;

import android.content.Context;

import com.fenlevo.neosdk.CoreTool;

public class FooToolmp implements CoreTool {

  @Override
  public void initSo(Context context) {
    FooTools.initFooTools(context);
  }

  @Override
  public String method01(String strCompare, String method, String data) {
    return FooTools.method01(strCompare, method, data);
  }

  @Override
  public String method02(String strKey, String cachePath, String neoConfigJson) {
    return FooTools.method02(strKey, cachePath, neoConfigJson);
  }

  @Override
  public String method03(String str) {
    return FooTools.method06(str);
  }

  @Override
  public String method04(String str) {
    return FooTools.method04(str);
  }

  @Override
  public String fooMethod(String barcode, Context context) {
    // The caller's Context is passed through to native code along with the barcode.
    return FooTools.fooMethod(barcode, context);
  }
}
