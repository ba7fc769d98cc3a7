package internal;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.TestWebviewActivity;

/**
 * Keeps links inside the web screen, through its loadUrl; a page with a bad certificate is refused,
 * as WebViewClient does.
 */
public class SafeWebViewClient extends WebViewClient {
    private final Activity activity;

    public SafeWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (activity instanceof TestWebviewActivity) {
            ((TestWebviewActivity) activity).loadUrl(request.getUrl().toString());
            return true;
        }
        return false;
    }
}
