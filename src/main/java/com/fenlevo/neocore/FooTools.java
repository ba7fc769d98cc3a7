/*
 * Loads the neolib native library through ReLinker and declares the static native entry points
 * that FooToolmp calls. The load result is recorded in FoolToolInstances: success sets hasLoadSo,
 * and failure clears it and drops fooTool. Every native method is static synchronized, so calls
 * are serialized on the FooTools class lock.
 */
package com.fenlevo.neocore;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public class FooTools {

  public static boolean soLoadSuccess;

  public static void initFooTools(Context context) {
    try {
      // Falls back to ContextUtil.context when no Context is given; an exception thrown while
      // starting the load is only printed, not rethrown.
      ReLinker.loadLibrary(context == null ? ContextUtil.context : context, "neolib",
          new ReLinker.LoadListener() {
            @Override
            public void success() {
              NeoLog.d("neolib so load success");
              FoolToolInstances.hasLoadSo = true;
            }

            @Override
            public void failure(Throwable t) {
              NeoLog.d("neolib so load failure");
              FoolToolInstances.fooTool = null;
              FoolToolInstances.hasLoadSo = false;
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static synchronized native String method01(String strCompare, String method, String data);

  public static synchronized native String method06(String phaseState);

  public static synchronized native String method02(String strKey, String cachePath, String
      neoConfigJson);


  public static synchronized native String method04(String strReason);

  public static synchronized native String fooMethod(String barcode, Context context);
}
