package na;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.UserInfoAct;

import org.json.JSONObject;

/**
 * Loads the user info on a worker thread and hands the code and the info (null unless code 0) to
 * the callback on the main thread, while the screen is open. A refusal's message is shown.
 */
public class LoadUserInfoTask implements Runnable {
    private final UserInfoRepository repository;
    private final UserInfoAct act;
    private final UserInfoResultCallback callback;

    public LoadUserInfoTask(UserInfoRepository repository, UserInfoAct act, UserInfoResultCallback callback) {
        this.repository = repository;
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code = -1;
        JSONObject info = null;
        try {
            JSONObject reply = repository.loadUserInfo();
            code = reply.getInt("code");
            if (code == 0) {
                info = new JSONObject(reply.getString("data"));
            } else {
                ToastHelper.toast(act, reply.optString("msg"));
            }
        } catch (Exception e) {
            NeoLog.e("LoadUserInfoTask", "user info", e);
        }
        final int result = code;
        final JSONObject data = info;
        ThreadUtil.runInUiThread(() -> {
            if (!act.isFinishing()) {
                callback.callback(result, data);
            }
        });
    }
}
