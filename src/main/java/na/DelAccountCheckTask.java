package na;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server for the deletion reasons the signed-in account may give; the reply goes to the
 * callback on the UI thread.
 */
public class DelAccountCheckTask implements Runnable {
    private final CheckCallback callback;

    public DelAccountCheckTask(DelAccountActivity activity, CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject reply = post("/sdk/deletion/reasons", new HashMap<>());
        ThreadUtil.runInUiThread(() -> callback.callback(reply));
    }

    /**
     * The server's reply, or one with code -1 and the error as msg when the call failed.
     */
    static JSONObject post(String path, Map<String, Object> params) {
        try {
            return NeoApi.getInstance().post(path, params);
        } catch (Exception e) {
            Map<String, Object> failure = new HashMap<>();
            failure.put("code", -1);
            failure.put("msg", String.valueOf(e.getMessage()));
            return new JSONObject(failure);
        }
    }
}
