package com.lorravik.push.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * String records of the push client (read-receipt ids, tag states, init flag), kept in the
 * private file "mpush_db".
 */
public final class PushDb {

    private static SharedPreferences db;

    static synchronized void init(Context context) {
        if (db == null) {
            db = context.getApplicationContext().getSharedPreferences("mpush_db", Context.MODE_PRIVATE);
        }
    }

    public static void put(String key, String value) {
        db().edit().putString(key, value).commit();
    }

    /** The stored value, or null. */
    public static String get(String key) {
        return db().getString(key, null);
    }

    public static void remove(String key) {
        db().edit().remove(key).commit();
    }

    /** Keys whose stored value equals value. */
    public static List<String> getKeysByValue(String value) {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : db().getAll().entrySet()) {
            if (value.equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    private static SharedPreferences db() {
        if (db == null) {
            throw new IllegalStateException("PushDb is used before AppConfig got a Context");
        }
        return db;
    }
}
