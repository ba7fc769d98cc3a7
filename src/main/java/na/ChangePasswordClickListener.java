/*
 * The checks run in order, so only the first failure is shown. The request runs on a worker
 * thread, and its result comes back on the UI thread, where loading is hidden whatever the
 * outcome.
 */
package na;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.ui.ChangePasswordAct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submits the password change when the new password is valid and typed twice the same; else, or
 * when the server refuses, the error line tells why. Done, the screen ends.
 */
public class ChangePasswordClickListener implements View.OnClickListener {
    private final ChangePasswordAct act;

    public ChangePasswordClickListener(ChangePasswordAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        String newPassword = act.newPasswordView.getPassword();
        // Either check returning true rejects the password, and both show the same
        // Neo_password_ditto text.
        if (NeoUtils.checkPasswordlength(newPassword) || NeoUtils.checkPasswordditto(newPassword)) {
            showError(NeoLanguageData.getInstance().getString("Neo_password_ditto"));
            return;
        }
        if (!newPassword.equals(act.newPasswordConfirmView.getPassword())) {
            showError(NeoLanguageData.getInstance().getString("Neo_password_not_same"));
            return;
        }
        // Clears any earlier error before the request, so an old message does not stay on screen
        // during loading.
        act.errorTextView.setVisibility(View.GONE);
        act.helper.showLoading();
        // The parameters are read from the views here on the UI thread, so the worker thread
        // touches no views.
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", act.oldPasswordView.getPassword());
        params.put("newPassword", newPassword);
        ThreadUtil.runInSubThread(() -> {
            boolean done = false;
            String msg;
            try {
                JSONObject reply = NeoApi.getInstance().post("/sdk/user/password", params);
                // Only code 0 counts as success; a reply without a code throws and is handled like
                // a network failure.
                done = reply.getInt("code") == 0;
                msg = reply.optString("msg");
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null to the view.
                msg = String.valueOf(e.getMessage());
            }
            final boolean changed = done;
            final String text = msg;
            ThreadUtil.runInUiThread(() -> {
                act.helper.hideLoading();
                if (changed) {
                    // On success, the server's msg is toasted even if it is empty.
                    ToastHelper.toast(act, text);
                    act.finish();
                } else {
                    showError(text);
                }
            });
        });
    }

    private void showError(String text) {
        act.errorTextView.setText(text);
        act.errorTextView.setVisibility(View.VISIBLE);
    }
}
