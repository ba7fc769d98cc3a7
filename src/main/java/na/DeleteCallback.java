/*
 * Turns the deletion reply into the next screen. A non-zero code shows res as a toast. A zero code
 * parses res as JSON, passes its four fields to the success page and then closes the current
 * screen.
 */
package na;

import android.content.Intent;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import org.json.JSONObject;

/**
 * An accepted deletion opens the success page with what the server answered; a refusal shows the
 * server's message.
 */
public class DeleteCallback implements ResultCallback<String> {
    private final DelUserWebActivity activity;

    public DeleteCallback(DelUserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int code, String res) {
        if (code != 0) {
            ToastHelper.toast(activity, res);
            return;
        }
        try {
            // A missing or mistyped field throws. The stack trace is printed and the current
            // screen stays open with no message.
            JSONObject data = new JSONObject(res);
            Intent intent = new Intent(activity, DelAccountSuccessActivity.class);
            intent.putExtra("applicationNo", data.getString("applicationNo"));
            intent.putExtra("dayNum", data.getInt("dayNum"));
            intent.putExtra("csEmail", data.getString("csEmail"));
            intent.putExtra("expectedDeletionTime", data.getLong("expectedDeletionTime"));
            activity.startActivity(intent);
            // Finishing here takes the deletion screen off the back stack.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
