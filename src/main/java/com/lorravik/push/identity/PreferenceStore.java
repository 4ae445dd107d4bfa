package com.lorravik.push.identity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push client's settings in the shared preferences file "mpush_shared". Values keep the type
 * they were put with (Integer, Long, Boolean, Float, else String).
 */
public final class PreferenceStore {

    private static SharedPreferences prefs;

    static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("mpush_shared", Context.MODE_PRIVATE);
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * The stored value, or defValue when the key is absent.
     */
    public static Object get(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defValue : value;
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("PreferenceStore is used before AppConfig got a Context");
        }
        return prefs;
    }
}
