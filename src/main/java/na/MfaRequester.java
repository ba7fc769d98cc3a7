package na;

import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The MFA calls to the server: sending a code by email or phone, and the captcha and binding calls
 * of the MFA screens.
 */
public class MfaRequester {
    /** The server's answer when the sign-in (here the MFA sign-in token) is no longer valid. */
    public static final int SIGN_IN_AGAIN = 1001;
    private static final MfaRequester instance = new MfaRequester();

    public static MfaRequester getInstance() {
        return instance;
    }

    /**
     * Has the server send an MFA code by phone (type "1") or email ("2") once imgCode passes the
     * captcha. callback gets 0 when sent, 0x7f with the message when the captcha is wrong; an
     * expired sign-in goes to fail instead.
     */
    public void requestVerify(Context context, String userName, String googleToken, String type, String imgCode,
                              ResultCallback<String> callback, StringCallback<String> fail) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("googleToken", googleToken);
        params.put("type", type);
        params.put("imgCode", imgCode);
        post("/sdk/mfa/send", params, (code, res) -> {
            ProgressUtil.getInstance().closeProgressDialog();
            if (code == SIGN_IN_AGAIN) {
                fail.callback(res);
                return;
            }
            if (code != 0 && code != 0x7f) {
                ToastHelper.toast(context, res);
            }
            callback.callback(code, res);
        });
    }

    /**
     * Posts params to path on a worker thread; callback runs on the main thread with (0, data) or
     * (code, message), code -1 when the server can't be reached.
     */
    public void post(String path, Map<String, Object> params, ResultCallback<String> callback) {
        ThreadUtil.runInSubThread(() -> {
            int code;
            String res;
            try {
                JSONObject reply = NeoApi.getInstance().post(path, params);
                code = reply.getInt("code");
                res = reply.optString(code == 0 ? "data" : "msg");
            } catch (Exception e) {
                code = -1;
                res = String.valueOf(e.getMessage());
            }
            int finalCode = code;
            String finalRes = res;
            ThreadUtil.runInUiThread(() -> callback.callback(finalCode, finalRes));
        });
    }
}
