package na;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import java.util.HashMap;

/**
 * Asks the server for the deletion reasons the signed-in account may give; the answer goes to the
 * callback on the UI thread.
 */
public class DelAccountCheckTask implements Runnable {
    private final CheckCallback callback;

    public DelAccountCheckTask(DelAccountActivity activity, CheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NeoApi.getInstance().post("/sdk/deletion/reasons", new HashMap<>(), callback);
    }
}
