/*
 * Opens one SQLite database at schema version 1 and creates its table from the decoded string
 * table. onCreate runs the statement in strings[3] and logs any failure instead of throwing.
 * onUpgrade runs strings[0] first and then calls onCreate again. onDowngrade does nothing.
 */
package cn.jiguang.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cn.jiguang.log.Logger;

final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Decoded statements and texts: index 1 names the database file, 3 is the create statement, 0
     * runs on upgrade, and 4 and 2 are passed to Logger when creation fails.
     */
    private static final String[] strings;

    // The strings are kept XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[5];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    private static String decode(String encoded) {
        char[] toCharArray = encoded.toCharArray();
        int position = 0;
        // The first character is processed before the length is checked.
        do {
            int keyIndex = position % 5;
            // The key repeats every five characters and is chosen by position modulo 5; for
            // example, position 7 gives key index 2 and is XORed with 25.
            toCharArray[position] = (char) (toCharArray[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 96 : 65 : 25 : 16 : 107));
            position++;
        } while (position < toCharArray.length);
        // intern() returns the canonical pooled instance, so equal decoded texts share one String.
        return new String(toCharArray).intern();
    }

    public DatabaseHelper(Context context) {
        // Callers cannot choose the file name or version; both are fixed here.
        this(context, strings[1], null, 1);
    }

    private DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        // The cursorFactory and i arguments are ignored, so the helper always opens with the
        // default factory and version 1.
        super(context, str, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            // A failing statement is only logged, so opening the database still succeeds even when
            // the table was not created.
            sQLiteDatabase.execSQL(strings[3]);
        } catch (Exception e) {
            Logger.verbose(strings[4], strings[2]);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // strings[0] runs before onCreate, so the create statement acts on whatever state
        // strings[0] leaves.
        sQLiteDatabase.execSQL(strings[0]);
        onCreate(sQLiteDatabase);
    }
}
