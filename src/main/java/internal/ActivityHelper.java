package internal;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.ixsazo.neo_ui.compontent.NeoUserHeadView;

import na.FinishOnClickListener;
import na.NeoResHelper;

/**
 * Loads the page named by the "url" extra of the web screen's Intent. On the plain web page (not
 * the deletion page, which sets up its own) the deletion buttons are hidden and "<" ends the screen.
 */
public class ActivityHelper {
    private Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        String url = activity.getIntent().getStringExtra("url");
        if (url != null && activity instanceof TestWebviewActivity) {
            ((TestWebviewActivity) activity).loadUrl(url);
        }
        if (activity.getClass() == TestWebviewActivity.class) {
            activity.findViewById(NeoResHelper.getId(activity, "ll_buttons")).setVisibility(View.GONE);
            NeoUserHeadView headView = activity.findViewById(NeoResHelper.getId(activity, "headView"));
            headView.setLeftOnclick(new FinishOnClickListener(activity));
        }
    }

    public void release() {
        activity = null;
    }
}
