package na;

/**
 * The instance GameInfoAct asks for before it loads; it holds nothing. The loaders themselves run
 * through ThreadUtil.
 */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();

    public static AppExecutors getInstance() {
        return instance;
    }
}
