package na;

/**
 * The shared instance that BindAct makes sure exists when it shows.
 */
public class PreloadHolder {
    public static PreloadHolder instance;
}
