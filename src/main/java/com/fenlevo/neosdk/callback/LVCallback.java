/*
 * A callback carrying one key and one value, both untyped.
 */
package com.fenlevo.neosdk.callback;

public interface LVCallback {
    void call(Object key, Object value);
}
