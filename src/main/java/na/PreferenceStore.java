/*
 * Each call opens the named private file afresh. Writes use commit, which returns only after the
 * disk write, so each write completes inside the class lock. Reads take no lock and fall back to
 * an empty string or 0 when the key is missing.
 */
package na;

import android.content.Context;

/**
 * SharedPreferences by file name, mode private; writes are serialised on this class.
 */
public class PreferenceStore {
    public static void putString(Context context, String file, String key, String value) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putLong(Context context, String file, String key, long value) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
        }
    }

    public static long getLong(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * Removes every key in the file, under the same lock as the other writes.
     */
    public static void clear(Context context, String file) {
        synchronized (PreferenceStore.class) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
