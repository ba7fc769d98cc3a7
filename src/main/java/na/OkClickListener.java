package na;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

public class OkClickListener implements View.OnClickListener {
    private final DelAccountSuccessActivity activity;

    public OkClickListener(DelAccountSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
