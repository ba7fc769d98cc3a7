package com.fenlevo.neosdk.module.bind;

/**
 * The server's bind state of an email or a phone: whether it still has to be bound, whether a
 * reward for binding waits to be claimed, and the bound value.
 */
public class BindChannelResult {
    private boolean needBind;
    private boolean needClaim;
    private String value;

    public boolean isNeedBind() {
        return needBind;
    }

    public boolean isNeedClaim() {
        return needClaim;
    }

    public String getValue() {
        return value;
    }
}
