/*
 * Hosts a WebView that allows JavaScript, DOM storage, database storage and zoom, and exposes a
 * JsBridge to page script under the name "webview" so a page can close the activity, optionally
 * after handing a FlushTask to ThreadUtil. onCreate finds the layout and the WebView by the
 * resource name "test_web" through ResUtil, configures the view, then creates and starts an
 * ActivityHelper. loadUrl records the URL and chooses the cache mode by whether the URL starts
 * with the Discord URL from NeoData. onDestroy releases the helper, clears every WebView cookie
 * and tears the view down.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import internal.ActivityHelper;
import internal.FlushTask;
import internal.SafeWebViewClient;

/**
 * 测试用的 WebView 页面
 */
public class TestWebviewActivity extends Activity {
    /**
     * Created and started at the end of onCreate and released in onDestroy; the null check there
     * covers an onCreate that stopped before this field was set.
     */
    public ActivityHelper webLoader;
    public String currentUrl;
    public WebView webView;

    public int getLayoutResId() {
        // Resolves the layout by its resource name at run time rather than through a generated R
        // constant.
        return ResUtil.getInstance(this).getLayoutId("test_web");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        webView = findViewById(ResUtil.getInstance(this).getViewId("test_web"));
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient());
        // Removes these interface names if present, so page script cannot reach objects registered
        // under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge as window.webview; only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(new JsBridge(this), "webview");
        // The default user agent plus the " EMA_AGENT_SUPPORT" suffix is sent with every request
        // from this view.
        webView.getSettings().setUserAgentString(webView.getSettings().getDefaultUserAgent(this) + " EMA_AGENT_SUPPORT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Stops pages loaded from file URLs from reading other files or other origins; the
            // calls exist only from API 16 on.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        // Replaces the plain WebViewClient set earlier, because a WebView keeps only the last
        // client that was set.
        webView.setWebViewClient(new SafeWebViewClient(this));
        webLoader = new ActivityHelper(this);
        // Started only after the WebView is fully configured and the client is in place.
        webLoader.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webLoader != null) {
            this.webLoader.release();
        }
        // Creating the CookieSyncManager before using CookieManager is required on older Android
        // versions.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears all WebView cookies in the app, not only those of the page shown here.
        cookieManager.removeAllCookie();
        if (null != webView) {
            // Loads an empty page before clearing history and destroying the view, then nulls the
            // field so later code sees that no view remains.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The URL must be non-null and the activity not destroyed, since webView is null after
     * onDestroy. For example, if the Discord URL is P, then "P/invite" loads with LOAD_DEFAULT and
     * any other URL bypasses the cache.
     */
    public final void loadUrl(String url) {
        currentUrl = url;
        NeoLog.d("url:" + url);
        if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.loadUrl(url);
    }

    /**
     * Holds the context it was given and closes it only when that context is an Activity, so any
     * other context makes the close calls do nothing.
     */
    public final class JsBridge {
        public Context activity;

        public JsBridge(Context activity) {
            this.activity = activity;
        }
        /**
         * WebView calls bridge methods on its own JavaBridge thread, not the UI thread.
         */
        @JavascriptInterface
        public void closewin() {
            NeoLog.d("closewin", "closewin", "");
            if (activity instanceof Activity) {
                ((Activity) activity).finish();
            }
        }
        @JavascriptInterface
        public void closewinAndFlush() {
            NeoLog.d("closewinAndFlush", "closewinAndFlush", "");
            // The flush task is handed over before finish is called, while the activity still
            // exists.
            ThreadUtil.checkThread(new FlushTask());
            if (activity instanceof Activity) {
                ((Activity) activity).finish();
            }
        }
    }
}
