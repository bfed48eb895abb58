/*
 * Null-tolerant readers for Bundle values and Intent extras. Each getter first checks that the
 * container is non-null, the key is non-empty and the key is present; otherwise it returns the
 * caller's default or null without reading. The boxed variants let callers tell an absent key
 * (null) from a stored zero or false. Enums are read as an int index into the caller's array.
 */
package com.evretro.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

public class BundleUtils {

    public static int getInt(Bundle bundle, String key, int defaultValue){
        if (hasBundleKey(bundle, key)) {
            return bundle.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz){
        if (hasBundleKey(bundle, key) && clazz != null) {
            // clazz.cast throws ClassCastException when the stored Parcelable is of another type;
            // a stored null stays null.
            return clazz.cast(bundle.getParcelable(key));
        }
        return null;
    }

    public static Boolean getBooleanOrDefault(Bundle bundle,String key,Boolean defaultValue){
        if(hasBundleKey(bundle,key)){
            // The fallback only matters for an absent key, which cannot happen here, so a null
            // default is turned into false only to satisfy the primitive call.
            return bundle.getBoolean(key,defaultValue==null?false:defaultValue);
        }
        return defaultValue;
    }

    public static Integer getIntegerOrDefault(Bundle bundle,String key,Integer defaultValue){
        if(hasBundleKey(bundle,key)){
            return bundle.getInt(key,defaultValue==null?0:defaultValue);
        }
        return defaultValue;
    }

    public static Long getLong(Bundle bundle,String key){
        return getLongOrDefault(bundle,key,null);
    }

    public static Long getLongOrDefault(Bundle bundle,String key,Long defaultValue) {
        if(hasBundleKey(bundle,key)){
            return bundle.getLong(key,defaultValue==null?0:defaultValue);
        }
        return defaultValue;
    }

    public static <T> T getEnumExtra(Intent intent, T[] allEnums, String name) {
        // A missing extra, an empty array, or a stored index outside 0 to length-1 gives null; for
        // example, index 3 with a three-element array returns null.
        if (hasIntentExtra(intent, name) && allEnums != null && allEnums.length > 0) {
            int enumIndex = intent.getIntExtra(name, -1);
            if (enumIndex >= 0 && enumIndex < allEnums.length) {
                return allEnums[enumIndex];
            }
        }
        return null;
    }

    public static <T> T getEnum(Bundle bundle, T[] allEnums, String name) {
        if (hasBundleKey(bundle, name) && allEnums != null && allEnums.length > 0) {
            int enumIndex = bundle.getInt(name, -1);
            if (enumIndex >= 0 && enumIndex < allEnums.length) {
                return allEnums[enumIndex];
            }
        }
        return null;
    }

    private static boolean hasIntentExtra(Intent intent, String name) {
        return intent != null && !TextUtils.isEmpty(name) && intent.hasExtra(name);
    }

    /**
     * Primitive overload. A boolean argument selects it, while a Boolean or null argument selects
     * the boxed version above.
     */
    public static boolean getBooleanOrDefault(Bundle bundle, String key, boolean defaultValue) {
        if (hasBundleKey(bundle, key)) {
            return bundle.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static Integer getIntegerOrNull(Bundle bundle,String key){
        // Returns null when the key is absent and the stored int otherwise.
        return getIntegerOrDefault(bundle,key,null);
    }

    public static Boolean getBooleanOrNull(Bundle bundle,String key){
        return getBooleanOrDefault(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key) {
        if (hasBundleKey(bundle, key)) {
            return bundle.getString(key);
        }
        return null;
    }

    private static boolean hasBundleKey(Bundle bundle, String key) {
        return bundle != null && !TextUtils.isEmpty(key) && bundle.containsKey(key);
    }
}
