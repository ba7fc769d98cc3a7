package na;

import android.content.Intent;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.ixsazo.neo_user.ui.MFAUnbindAct;

import org.json.JSONObject;

/**
 * Change binding: the same check as unbinding, then the server's new binding is shown on the
 * binding screen, where the new authenticator is confirmed.
 */
public class ChangeBindClickListener extends UnbindClickListener {
    public ChangeBindClickListener(MFAUnbindAct activity) {
        super(activity, "/sdk/mfa/change");
    }

    @Override
    protected void done(String data) throws Exception {
        JSONObject binding = new JSONObject(data);
        activity.startActivity(new Intent(activity, OtpBindActivity.class)
                .putExtra("imgContent", binding.getString("imgContent"))
                .putExtra("name", binding.getString("name"))
                .putExtra("secret", binding.getString("secret")));
    }
}
