package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.data.SecureSetting;
import com.ixsazo.neo_user.ui.SecuritySettingAct;

/**
 * The security settings from the server: the screen shows them, and keeps them as its "data" for
 * its next start.
 */
public class RefreshResultCallback implements ResultCallback<String> {
    protected final SecuritySettingAct act;

    public RefreshResultCallback(SecuritySettingAct act) {
        this.act = act;
    }

    @Override
    public void callback(int code, String res) {
        if (code != 0) {
            ToastHelper.toast(act, res);
            return;
        }
        act.getIntent().putExtra("data", res);
        act.secureSetting = JsonHelper.fromJson(res, SecureSetting.class);
        act.updateBindState();
    }
}
