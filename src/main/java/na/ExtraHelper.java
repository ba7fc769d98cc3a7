package na;

/**
 * Held by the binding screen (BaseBindAndAct.extraHelper), which gives it no work.
 */
public class ExtraHelper {
}
