/*
 * Reads and writes typed values in Android SharedPreferences, either the app's default store
 * (methods without a preference name) or a named store opened in the given mode, private when none
 * is passed. Getters fall back to the caller's default and putters return false when their checks
 * on context, name and key fail. Each write goes through a commit helper that commits
 * synchronously and returns whether the write succeeded.
 */
package com.evretro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

public class PreferenceUtils {

    /**
     * Reads from the default store, so only the context and key are checked.
     */
    public static int getInt(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getLong(key, defValue);
    }

    public static long getLong(Context context, String preferenceName, String key, long defaultValue) {
        if (isInvalidKey(context,preferenceName,key)) {
            return defaultValue;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preference.getLong(key, defaultValue);
    }

    /**
     * The mode is passed straight to getSharedPreferences; the overloads without a mode use
     * MODE_PRIVATE.
     */
    public static boolean putLong(Context context,String preferenceName,int mode, String key, Long value) {
        if (isInvalidKey(context,preferenceName,key)) {
            return false;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, mode);
        return commitLong(key, value, preference.edit());
    }

    public static boolean putString(Context context,String preferenceName,int mode, String key, String value) {
        if (isInvalidKey(context,preferenceName,key)) {
            return false;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, mode);
        return commitString(key, value, preference.edit());
    }

    public static boolean putStringSet(Context context,String preferenceName,int mode, String key, Set<String> value) {
        if (isInvalidKey(context,preferenceName,key)) {
            return false;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, mode);
        return commitStringSet(key, value, preference.edit());
    }

    /**
     * Only the context is checked here, so an empty key still reaches the editor; a null value
     * returns false without writing.
     */
    public static boolean putBoolean(Context context, String key, Boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return commitBoolean(key, value, pref.edit());
    }

    public static boolean putInt(Context context, String key, Integer value) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return commitInt(key, value, pref.edit());
    }

    public static boolean putLong(Context context, String key, Long value) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return commitLong(key, value, pref.edit());
    }

    /**
     * True when a named-store call can't proceed: a null context, or an empty name or key.
     */
    private static boolean isInvalidKey(Context context, String preferenceName, String key) {
        return context == null || TextUtils.isEmpty(preferenceName) || TextUtils.isEmpty(key);
    }

    public static boolean putLong(Context context,String preferenceName, String key, Long value) {
        return putLong(context,preferenceName,Context.MODE_PRIVATE, key, value);
    }

    public static boolean putString(Context context,String preferenceName, String key, String value) {
        return putString(context,preferenceName,Context.MODE_PRIVATE, key, value);
    }

    public static boolean putStringSet(Context context,String preferenceName, String key, Set<String> value) {
        return putStringSet(context,preferenceName,Context.MODE_PRIVATE, key, value);
    }

    public static boolean getBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
        if (isInvalidKey(context,preferenceName,key)) {
            return defaultValue;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preference.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defValue);
    }

    /**
     * The boxed value is unboxed by the put call, so null must be caught first; it returns false
     * and leaves the stored value unchanged, as in the int and long helpers below.
     */
    private static boolean commitBoolean(String key, Boolean value, SharedPreferences.Editor editor) {
        if (value != null) {
            editor.putBoolean(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    private static boolean commitInt(String key, Integer value, SharedPreferences.Editor editor) {
        if (value != null) {
            editor.putInt(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    private static boolean commitLong(String key, Long value, SharedPreferences.Editor editor) {
        if (value != null) {
            editor.putLong(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Unlike the boxed helpers, a null value is passed through to the editor rather than rejected.
     */
    private static boolean commitString(String key, String value, SharedPreferences.Editor editor) {
        editor.putString(key, value);
        return editor.commit();
    }

    private static boolean commitStringSet(String key, Set<String> value, SharedPreferences.Editor editor) {
        editor.putStringSet(key, value);
        return editor.commit();
    }

    public static String getString(Context context,String preferenceName,String key,String defaultValue){
        if (isInvalidKey(context,preferenceName,key)) {
            return defaultValue;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preference.getString(key, defaultValue);
    }

    /**
     * Returns null, not defaultValue, when the context is null or the key is empty.
     */
    public static Set<String> getStringSet(Context context,String preferenceName,String key,Set<String> defaultValue){
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preference.getStringSet(key, defaultValue);
    }
}
