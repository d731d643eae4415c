/*
 * Static helpers over one private preferences file named "ai.xml". put picks a typed editor method
 * from the value's runtime class, and get picks a typed getter from the default's class, so a
 * value must be read with a default of the same type it was stored with. All writes go through
 * apply, so they show up in memory at once and reach disk later.
 */
package com.quadelio.office.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences的封装
 */

public class SharedPreferencesUtils {

    public static void put(Context context, String key, Object object) {
        // A null value is ignored, so it neither writes nor removes anything already stored under
        // the key.
        if (object == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() text, so it can only be read back with a
            // String default.
            editor.putString(key, object.toString());
        }
        // apply returns at once and reports no result, so a failed disk write is never seen by the
        // caller.
        editor.apply();
    }


    /**
     * If the stored type differs from the default's type, SharedPreferences throws
     * ClassCastException; for example, put(ctx, "n", 5) followed by get(ctx, "n", "") throws.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or an unsupported type such as Double, always returns null, even
            // when the key exists.
            return null;
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in "ai.xml", not just the keys this class wrote.
        editor.clear();
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ai.xml", Context.MODE_PRIVATE);
        // Values come back with their stored types, so objects saved through the toString fallback
        // appear as Strings.
        return sp.getAll();
    }
}
