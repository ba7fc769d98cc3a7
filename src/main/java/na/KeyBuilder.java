package na;

/**
 * A StringBuilder that starts with the given text; every name below is the same.
 */
public class KeyBuilder {
    public static StringBuilder build(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder begin(String start) {
        return build(start);
    }

    public static StringBuilder newBuilder(String start) {
        return build(start);
    }

    public static StringBuilder start(String start) {
        return build(start);
    }
}
