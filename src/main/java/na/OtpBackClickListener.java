/*
 * Back on the authenticator binding screen hands the activity to the shared OtpBindNavigator,
 * which finishes it.
 */
package na;

import android.view.View;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

public class OtpBackClickListener implements View.OnClickListener {
    private final OtpBindActivity activity;

    public OtpBackClickListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OtpBindNavigator.getInstance().goBack(activity);
    }
}
