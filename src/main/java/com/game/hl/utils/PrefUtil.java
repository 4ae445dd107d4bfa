/*
 * Stores and reads values in a SharedPreferences file named "Mes", separate from the file PreUtil
 * uses. The caller passes a context on every call, and each call opens the file itself, keeping no
 * state. Writes commit synchronously. There are no float accessors here.
 */
package com.game.hl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    private static final String PrefName = "Mes";

    /**
     * 保存String数据
     */
    public static void saveStr(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存Int数据
     */
    public static void saveInt(String key, int value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存Long数据
     */
    public static void saveLong(String key, long value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存boolean数据
     */
    public static void saveBoolean(String key, boolean value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getStrByName(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static int getIntByName(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        // A missing int reads as -1 here, whereas PreUtil returns 0.
        return sp.getInt(key, -1);
    }

    public static Long getLong(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        // The stored long is boxed into a Long.
        return sp.getLong(key, 0);
    }

    public static boolean getBooleanByName(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }
}
