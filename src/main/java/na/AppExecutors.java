package na;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where the user centre's loaders hand their results: the main thread.
 */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThread = mainHandler::post;

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
