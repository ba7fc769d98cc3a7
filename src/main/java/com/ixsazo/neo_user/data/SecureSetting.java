package com.ixsazo.neo_user.data;

/**
 * The account's security settings: the bound email and mobile, whether each is used to verify
 * sign-ins, and whether that switch may be turned on or off.
 */
public class SecureSetting {
    private String secureEmail;
    private boolean emailSwitchStatus;
    private boolean emailCanOff;
    private boolean emailCanOn;
    private String secureMobile;
    private boolean mobileSwitchStatus;
    private boolean mobileCanOff;
    private boolean mobileCanOn;
    private boolean sameMobile;
    private String userTypeString;

    public String getSecureEmail() {
        return secureEmail;
    }

    public boolean getEmailSwitchStatus() {
        return emailSwitchStatus;
    }

    public boolean getEmailCanOff() {
        return emailCanOff;
    }

    public boolean getEmailCanOn() {
        return emailCanOn;
    }

    public String getSecureMobile() {
        return secureMobile;
    }

    public boolean getMobileSwitchStatus() {
        return mobileSwitchStatus;
    }

    public boolean getMobileCanOff() {
        return mobileCanOff;
    }

    public boolean getMobileCanOn() {
        return mobileCanOn;
    }

    /**
     * True when the bound mobile is the one the account signs in with.
     */
    public boolean getSameMobile() {
        return sameMobile;
    }

    /**
     * The name of the account's sign-in type, for the warning text.
     */
    public String getUserTypeString() {
        return userTypeString;
    }
}
