/*
 * One shared instance that passes JSON parsing to JsonHelper, so empty or unparsable text gives
 * null.
 */
package na;

public class JsonParser {
    private static final JsonParser instance = new JsonParser();

    public static JsonParser getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return JsonHelper.fromJson(json, type);
    }
}
