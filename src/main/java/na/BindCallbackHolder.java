package na;

/**
 * A slot for a callback on the email or phone binding screen, which clears it when it closes.
 * Nothing in these sources sets it or calls it.
 */
public class BindCallbackHolder {
    private static final BindCallbackHolder instance = new BindCallbackHolder();
    public StringCallback<String> callback;

    public static BindCallbackHolder getInstance() {
        return instance;
    }
}
