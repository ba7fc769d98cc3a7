package na;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's server calls other than CommonManager's, made the same way: the params with the game's
 * ids and the signed-in account go AES-encrypted in "data", the key material RSA-encrypted in the
 * sign, and the reply's "data" comes back AES-encrypted.
 */
public class NeoApi {
    private static final NeoApi instance = new NeoApi();

    public static NeoApi getInstance() {
        return instance;
    }

    /**
     * Posts params to path; returns the reply {code, msg, data} with data decrypted to JSON text.
     */
    public JSONObject post(String path, Map<String, Object> params) throws Exception {
        NeoData neoData = NeoData.getInstance();
        Map<String, Object> payload = new HashMap<>(params);
        payload.put("opId", neoData.getOpId());
        payload.put("gameId", neoData.getGameId());
        payload.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        payload.put("timestamp", NeoUtils.getTimes(false));
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (userInfo != null) {
            payload.put("account", userInfo.getAccount());
            payload.put("token", userInfo.getAccessToken());
        }
        String secret = neoData.getSecret();
        String iv = neoData.getIv();
        String encrypt = NeoUtils.getData(NeoUtils.getJson(payload), secret, iv).replaceAll("\r\n|\r|\n", "");
        String sign = NeoUtils.getRSA(iv + secret, neoData.getPublicKey()).replaceAll("\r\n|\r|\n", "");
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("opId", neoData.getOpId());
        dataParams.put("gameId", neoData.getGameId());
        dataParams.put("data", encrypt);
        JSONObject reply = new JSONObject(new HttpResult().dataPost(NeoUrl.url(path), dataParams, encrypt, sign));
        if (reply.getInt("code") == 0 && reply.has("data")) {
            reply.put("data", NeoUtils.decryptFromBase64(reply.getString("data"), secret, iv));
        }
        return reply;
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
                JSONObject reply = post(path, params);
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
