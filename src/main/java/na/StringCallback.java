/*
 * Receives one result of type T through its single callback method.
 */
package na;

public interface StringCallback<T> {
    void callback(T result);
}
