package na;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.google.gson.Gson;

/**
 * JSON text to a bean; null for empty text or text that is not such a bean.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            NeoLog.e("fromJson", type.getSimpleName(), e);
            return null;
        }
    }
}
