package na;

/**
 * The executors of the user centre's loaders: they run on ThreadUtil's workers and answer on the
 * main thread.
 */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();

    public static AppExecutors getInstance() {
        return instance;
    }
}
