package na;

import com.ixsazo.neo_user.ui.SecuritySettingAct;

/**
 * A switch changed: the screen shows the new settings. notifyBind (turning off the mobile the
 * account signs in with) also posts "BIND", so screens showing the account load it again.
 */
public class SwitchResultCallback extends RefreshResultCallback {
    private final boolean notifyBind;

    public SwitchResultCallback(SecuritySettingAct act, boolean notifyBind) {
        super(act);
        this.notifyBind = notifyBind;
    }

    @Override
    public void callback(int code, String res) {
        super.callback(code, res);
        if (code == 0 && notifyBind) {
            LiveEventHub.instance.with("BIND").postValue("2");
        }
    }
}
