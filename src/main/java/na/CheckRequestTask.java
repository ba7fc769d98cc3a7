package na;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

import java.util.HashMap;

/**
 * Asks the server whether the signed-in account may be deleted; the checklist JSON goes to the
 * callback on the UI thread, a refusal to a toast.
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
        NeoApi.getInstance().post("/sdk/deletion/check", new HashMap<>(), (code, res) -> {
            if (code == 0) {
                callback.callback(res);
            } else {
                ToastHelper.toast(activity, res);
            }
        });
    }
}
