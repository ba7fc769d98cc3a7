package na;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The account's security settings at the server. Each callback gets, on the main thread, code 0
 * and the settings JSON, or the refusal's code and message.
 */
public class SecureSettingManager {
    public static SecureSettingManager instance;

    public void refreshSetting(Activity activity, RefreshResultCallback callback) {
        request(activity, "/sdk/secure/setting", new HashMap<>(), callback);
    }

    /**
     * type 1 = email, 2 = phone; status 1 = on, -1 = off.
     */
    public void changeSwitch(Activity activity, int type, int status, SwitchResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("status", status);
        request(activity, "/sdk/secure/switch", params, callback);
    }

    private void request(Activity activity, String path, Map<String, Object> params, ResultCallback<String> callback) {
        ProgressUtil.getInstance().openProgressDialog(activity);
        NeoApi.getInstance().post(path, params, (code, res) -> {
            ProgressUtil.getInstance().closeProgressDialog();
            callback.callback(code, res);
        });
    }
}
