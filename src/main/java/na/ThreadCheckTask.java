package na;

import com.fenlevo.neosdk.base.NeoUtils;

/**
 * Logs the bind click, on the main thread.
 */
public class ThreadCheckTask implements Runnable {
    @Override
    public void run() {
        NeoUtils.logOnClick("neosdk_bind_click", 0);
    }
}
