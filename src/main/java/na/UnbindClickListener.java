/*
 * On click, opens the MFA unbind dialog for activity.authName. When the dialog gives a code and
 * its type, both are posted to path. A zero result dismisses the dialog and calls done, which by
 * default finishes the screen. A non-zero result toasts the server's message and leaves the dialog
 * open for another try. Subclasses pass another path through the protected constructor and
 * override done to use the server's data.
 */
package na;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_ui.compontent.mfa.NeoMFAUnBindView;
import com.ixsazo.neo_user.ui.MFAUnbindAct;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbind: the user proves it is them with the authenticator's code or the password, then the
 * server removes the authenticator and the screen ends.
 */
public class UnbindClickListener implements View.OnClickListener {
    protected final MFAUnbindAct activity;
    private final String path;
    /**
     * Kept in a field so the network callback, which runs after onClick has returned, can dismiss
     * this same dialog.
     */
    private NeoMFAUnBindView dialog;

    public UnbindClickListener(MFAUnbindAct activity) {
        this(activity, "/sdk/mfa/unbind");
    }

    protected UnbindClickListener(MFAUnbindAct activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        dialog = new NeoMFAUnBindView(activity, activity.authName, (code, type, flag) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("type", type);
            NeoApi.getInstance().post(path, params, (result, res) -> {
                if (result != 0) {
                    ToastHelper.toast(activity, res);
                    return;
                }
                // Dismissed before done, so an exception thrown by done is only toasted and the
                // dialog stays closed.
                dialog.dismiss();
                try {
                    done(res);
                } catch (Exception e) {
                    ToastHelper.toast(activity, e.getMessage());
                }
            });
        });
        dialog.show();
    }

    /**
     * After the server's yes, with its data.
     */
    protected void done(String data) throws Exception {
        activity.finish();
    }
}
