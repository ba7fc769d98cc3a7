package na;

/**
 * A StringBuilder that starts with the given text.
 */
public class KeyBuilder {
    public static StringBuilder build(String start) {
        return new StringBuilder().append(start);
    }
}
