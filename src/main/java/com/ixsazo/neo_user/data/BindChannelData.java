package com.ixsazo.neo_user.data;

/**
 * A third-party channel of the account: its name (the key of its SDK switch), its user type
 * (1 Facebook, 2 Google, 10 Discord, 17 VK) and whether the account has it bound.
 */
public class BindChannelData {
    private String name;
    private int userType;
    private boolean bound;

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isBound() {
        return bound;
    }
}
