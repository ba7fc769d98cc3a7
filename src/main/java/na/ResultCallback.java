package na;

/**
 * A server answer: code 0 is success.
 */
public interface ResultCallback<T> {
    void callback(int code, T result);
}
