package na;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.GameInfoAct;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the account's games and hands their JSON text (null when the load failed; a refusal's
 * message is shown) to the callback on the main thread, while the screen is open.
 */
public class LoadGameInfoTask implements Runnable {
    private final GameInfoAct act;
    private final StringCallback<String> callback;

    public LoadGameInfoTask(GameInfoAct act, StringCallback<String> callback) {
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run() {
        String data = null;
        try {
            JSONObject reply = NeoApi.getInstance().post("/sdk/user/gameInfo", new HashMap<>());
            if (reply.getInt("code") == 0) {
                data = reply.getString("data");
            } else {
                ToastHelper.toast(act, reply.optString("msg"));
            }
        } catch (Exception e) {
            NeoLog.e("LoadGameInfoTask", "game info", e);
        }
        final String result = data;
        ThreadUtil.runInUiThread(() -> {
            if (!act.isFinishing()) {
                callback.callback(result);
            }
        });
    }
}
