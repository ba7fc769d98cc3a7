package na;

/**
 * Who waits for a binding made on the email or phone screen: told the bound value. The screen
 * forgets it when it closes.
 */
public class BindCallbackHolder {
    private static final BindCallbackHolder instance = new BindCallbackHolder();
    public StringCallback<String> callback;

    public static BindCallbackHolder getInstance() {
        return instance;
    }
}
