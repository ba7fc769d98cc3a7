package na;

import android.view.View;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

public class BackClickListener2 implements View.OnClickListener {
    private final OtpBindActivity activity;

    public BackClickListener2(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OtpBindNavigator.getInstance().goBack(activity);
    }
}
