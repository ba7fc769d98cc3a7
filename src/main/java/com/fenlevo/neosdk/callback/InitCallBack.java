package com.fenlevo.neosdk.callback;

/**
 * The outcome of a pay call (product list, payment), heard on the main thread.
 */
public interface InitCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
