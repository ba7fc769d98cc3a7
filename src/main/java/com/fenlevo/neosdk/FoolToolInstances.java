package com.fenlevo.neosdk;

/**
 * Outcome of loading the native library: FooTools records it here.
 */
public class FoolToolInstances {
    public static boolean hasLoadSo;
    public static CoreTool fooTool;
}
