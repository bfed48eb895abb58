/*
 * Static get and set access to one SharedPreferences file named by strings[2]. The file is opened
 * lazily and cached in a shared field. Each accessor first checks that the Context is not null.
 * When it is null, setters log a warning and store nothing, and getters log a warning and return
 * the caller's default. Writes go through apply, so they reach disk asynchronously and report no
 * result.
 */
package cn.jiguang.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import cn.jiguang.data.ServiceConfig;
import cn.jiguang.log.Logger;

public final class PreferenceHelper {
    private static final String[] strings;
    /**
     * Shared by every accessor; initPrefs sets it before each use.
     */
    private static SharedPreferences prefs;

    // The strings are kept XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[4];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        prefs = null;
    }

    private static String decode(String encoded) {
        char[] toCharArray = encoded.toCharArray();
        int position = 0;
        // The first character is processed before the length is checked.
        do {
            int keyIndex = position % 5;
            toCharArray[position] = (char) (toCharArray[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 101 : 93 : 50 : 91 : 120));
            position++;
        } while (position < toCharArray.length);
        return new String(toCharArray).intern();
    }

    public static void setInt(Context context, String str, int i) {
        // A null context is logged twice: once as an alert inside checkContext and once as the
        // warning below.
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(str, i);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a failed write is not reported here.
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    public static void setLong(Context context, String str, long j) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(str, j);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    public static void setString(Context context, String str, String str2) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(str, str2);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    public static void setBoolean(Context context, String str, boolean z) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(str, z);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    private static boolean checkContext(Context context) {
        if (context != null) {
            return true;
        }
        // strings[3] is the alert text for a missing context; callers then add their own warning.
        Logger.alert(strings[1], strings[3]);
        return false;
    }

    public static int getInt(Context context, String str, int i) {
        if (checkContext(context)) {
            initPrefs(context);
            // The default i is returned both when the key is absent and when the context is null.
            return prefs.getInt(str, i);
        }
        Logger.warn(strings[1], strings[0]);
        return i;
    }

    public static long getLong(Context context, String str, long j) {
        if (checkContext(context)) {
            initPrefs(context);
            return prefs.getLong(str, j);
        }
        Logger.warn(strings[1], strings[0]);
        return j;
    }

    public static String getString(Context context, String str, String str2) {
        if (checkContext(context)) {
            initPrefs(context);
            return prefs.getString(str, str2);
        }
        Logger.warn(strings[1], strings[0]);
        return str2;
    }

    private static void initPrefs(Context context) {
        if (prefs == null) {
            // Mode 4 is Context.MODE_MULTI_PROCESS. While ServiceConfig.appContext is null, the
            // instance is fetched again on every call. Once it is set, the cached instance is
            // reused.
            prefs = context.getSharedPreferences(strings[2], 4);
        } else if (ServiceConfig.appContext == null) {
            prefs = context.getSharedPreferences(strings[2], 4);
        }
    }

    public static boolean getBoolean(Context context, String str, boolean z) {
        if (checkContext(context)) {
            initPrefs(context);
            return prefs.getBoolean(str, z);
        }
        Logger.warn(strings[1], strings[0]);
        return z;
    }
}
