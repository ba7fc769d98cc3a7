package na;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

public class CancelClickListener implements View.OnClickListener {
    private final DelAccountActivity activity;

    public CancelClickListener(DelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
