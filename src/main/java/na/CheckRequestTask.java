package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the server whether the signed-in account may be deleted; the checklist JSON goes to the
 * callback on this worker thread, a refusal to a toast.
 */
public class CheckRequestTask implements Runnable {
    private final DelAccountCheckActivity activity;
    private final StringCallback<String> callback;

    public CheckRequestTask(DelAccountCheckActivity activity, StringCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject reply = DelAccountCheckTask.post("/sdk/deletion/check", new HashMap<>());
        if (reply.optInt("code", -1) == 0) {
            callback.callback(reply.optString("data"));
        } else {
            ToastHelper.toast(activity, reply.optString("msg"));
        }
    }
}
