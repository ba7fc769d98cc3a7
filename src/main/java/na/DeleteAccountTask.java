package na;

import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the deletion request of the signed-in account with the chosen reason (qid, remark) and,
 * when the account asks for it, its password; the reply goes to the callback on the UI thread.
 */
public class DeleteAccountTask implements Runnable {
    private final int qid;
    private final String remark;
    private final String password;
    private final DeleteCallback callback;

    public DeleteAccountTask(DelUserWebActivity activity, int qid, String remark, DeleteCallback callback) {
        this(activity, qid, remark, null, callback);
    }

    public DeleteAccountTask(DelUserWebActivity activity, int qid, String remark, String password, DeleteCallback callback) {
        this.qid = qid;
        this.remark = remark;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("qid", qid);
        params.put("remark", remark);
        if (password != null) {
            params.put("password", password);
        }
        NeoApi.getInstance().post("/sdk/deletion/apply", params, callback);
    }
}
