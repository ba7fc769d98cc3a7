package internal;

import android.webkit.CookieManager;

/**
 * Writes the web page's cookies to storage.
 */
public class FlushTask implements Runnable {
    @Override
    public void run() {
        CookieManager.getInstance().flush();
    }
}
