/*
 * Wraps one private SharedPreferences file, opened by name when the object is built, with string
 * and int getters and setters.
 */
package minovik.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named shared preferences. A key never stored reads "" or 0.
 */
public class ConfigStore {
    private final SharedPreferences preferences;

    public ConfigStore(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        // commit() writes on the calling thread before returning, and its boolean result is
        // dropped; putInt below does the same.
        preferences.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
