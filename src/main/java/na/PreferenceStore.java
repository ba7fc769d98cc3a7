package na;

import android.content.Context;

/**
 * SharedPreferences by file name, mode private; writes are serialised on this class.
 */
public class PreferenceStore {
    public static void putString(Context context, String file, String key, String value) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, 0).edit().putString(key, value).commit();
        }
    }

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, 0).getString(key, "");
    }

    public static void putLong(Context context, String file, String key, long value) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, 0).edit().putLong(key, value).commit();
        }
    }

    public static long getLong(Context context, String file, String key) {
        return context.getSharedPreferences(file, 0).getLong(key, 0);
    }

    public static void save(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }

    public static void clear(Context context, String file) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, 0).edit().clear().commit();
        }
    }
}
