/*
 * Handles the user-info lookup result. It hides the screen's loading dialog first. On code 0 with
 * a non-null object, it writes account, user name, email and mobile into four TextViews that it
 * finds by resource name.
 */
package na;

import android.text.TextUtils;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.neo_user.ui.UserInfoAct;

import org.json.JSONObject;

/**
 * Ends the loading of the user info screen and fills its rows; an unbound email or mobile shows
 * as such.
 */
public class UserInfoResultCallback implements ResultCallback<JSONObject> {
    private final UserInfoAct act;

    public UserInfoResultCallback(UserInfoAct act) {
        this.act = act;
    }

    @Override
    public void callback(int code, JSONObject info) {
        act.helper.hideLoading();
        // A failure leaves the rows as they were, but loading has already been hidden, so the
        // screen is not stuck behind the dialog.
        if (code != 0 || info == null) {
            return;
        }
        show("tv_account", info.optString("account"), null);
        show("tv_user_name", info.optString("userName"), null);
        show("tv_email", info.optString("email"), "Neo_UC_NOT_BIND_EMAIL");
        show("tv_mobile", info.optString("mobile"), "Neo_UC_NOT_BIND_MOBILE");
    }

    private void show(String id, String value, String emptyKey) {
        TextView view = act.findViewById(NeoResHelper.getId(act, id));
        // Only email and mobile have a fallback: an empty value, which optString also gives for a
        // missing key, shows the language text for emptyKey, while account and user name show it
        // as it is.
        view.setText(TextUtils.isEmpty(value) && emptyKey != null ? NeoLanguageData.getInstance().getString(emptyKey) : value);
    }
}
