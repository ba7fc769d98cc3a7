/*
 * A thin wrapper over android.util.Log that puts every line under one tag; the three-part forms
 * build "method: msg" and append value directly.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.util.Log;

/**
 * SDK logger: every line is tagged "NeoSDK".
 */
public class NeoLog {
    private static final String TAG = "NeoSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String method, String msg, String value) {
        // No space goes between msg and value, so d("init", "start:", "ok") logs "init: start:ok".
        Log.d(TAG, method + ": " + msg + value);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String method, String msg, String value) {
        Log.i(TAG, method + ": " + msg + value);
    }

    public static void w(String method, String msg, String value) {
        Log.w(TAG, method + ": " + msg + value);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the Throwable lets Log add its stack trace to the line.
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void e(String method, String msg, Throwable t) {
        Log.e(TAG, method + ": " + msg, t);
    }
}
