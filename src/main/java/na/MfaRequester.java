package na;

import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The MFA code request: the server sends a code by email or phone.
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
        NeoApi.getInstance().post("/sdk/mfa/send", params, (code, res) -> {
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
}
