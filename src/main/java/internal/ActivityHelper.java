package internal;

import android.app.Activity;

import com.fenlevo.neosdk.TestWebviewActivity;

/**
 * Loads the page named by the "url" extra of the web screen's Intent.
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
    }

    public void release() {
        activity = null;
    }
}
