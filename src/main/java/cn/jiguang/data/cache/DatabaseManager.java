/*
 * Process-wide access to the cache table through a single DatabaseManager built lazily around a
 * DatabaseHelper. Callers must call openDatabase first, because every query and write uses the
 * database field that only it sets. All instance methods are synchronized on the manager. The
 * query methods return cursors already moved to the first row, and readEntry turns the current row
 * into a CacheEntry by column position. insertRecord and update take the same eleven values and
 * write them to the same columns of the table named strings[3]. Failures are printed or logged and
 * reported through return values rather than thrown.
 */
package cn.jiguang.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.jiguang.log.Logger;

public final class DatabaseManager {
    /**
     * Projection used by queryByKey. Positions 2 to 11 hold the columns that insertRecord and
     * update fill from their second to eleventh arguments, which lets readEntry read those fields
     * by index.
     */
    public static final String[] COLUMNS;
    private static DatabaseManager instance;
    /**
     * Guards the lazy creation of instance in getInstance.
     */
    private static Object lock;
    private static final String[] strings;
    /**
     * Stays null until openDatabase succeeds, and is replaced each time openDatabase is called.
     */
    private SQLiteDatabase database;
    private Context context;
    private DatabaseHelper helper;

    // The strings are kept XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[23];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        String[] columns = new String[12];
        columns[0] = strings[9];
        columns[1] = decode("");
        columns[2] = strings[0];
        columns[3] = strings[7];
        columns[4] = strings[5];
        columns[5] = strings[8];
        columns[6] = strings[11];
        columns[7] = strings[6];
        columns[8] = strings[2];
        columns[9] = strings[4];
        columns[10] = strings[10];
        columns[11] = strings[1];
        COLUMNS = columns;
        lock = new Object();
    }

    private static String decode(String encoded) {
        char[] toCharArray = encoded.toCharArray();
        int position = 0;
        // The first character is processed before the length is checked.
        do {
            int keyIndex = position % 5;
            toCharArray[position] = (char) (toCharArray[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 44 : 111 : 19 : 121 : 22));
            position++;
        } while (position < toCharArray.length);
        return new String(toCharArray).intern();
    }

    private DatabaseManager(Context context) {
        this.context = context;
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Only the Context from the first call is kept; contexts passed later are ignored once the
     * instance exists.
     */
    public static DatabaseManager getInstance(Context context) {
        DatabaseManager databaseManager;
        synchronized (lock) {
            if (instance == null) {
                instance = new DatabaseManager(context);
            }
            databaseManager = instance;
        }
        return databaseManager;
    }

    private synchronized boolean openWritable() {
        boolean z = false;
        try {
            // On failure the field keeps its previous value and false is returned; the log text is
            // strings[22] followed by the exception message.
            this.database = this.helper.getWritableDatabase();
            z = true;
        } catch (Exception e) {
            Logger.error(strings[15], new StringBuilder(strings[22]).append(e.getMessage()).toString());
        }
        return z;
    }

    private synchronized boolean openReadable() {
        boolean z = false;
        try {
            // Same as openWritable but asks for a readable handle and logs strings[16] on failure.
            this.database = this.helper.getReadableDatabase();
            z = true;
        } catch (Exception e) {
            Logger.error(strings[15], new StringBuilder(strings[16]).append(e.getMessage()).toString());
        }
        return z;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, or 0 if an
     * exception is thrown. The column for i2 is always written as 1 and the column for i6 as 0,
     * whatever values are passed.
     */
    public final synchronized long insertRecord(String str, String str2, String str3, String str4, String str5, int i, int i2, int i3, int i4, int i5, int i6) {
        long j = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], str);
        contentValues.put(strings[0], str2);
        contentValues.put(strings[7], str3);
        contentValues.put(strings[5], str4);
        contentValues.put(strings[8], str5);
        contentValues.put(strings[11], Integer.valueOf(i));
        contentValues.put(strings[6], Integer.valueOf(1));
        contentValues.put(strings[2], Integer.valueOf(i3));
        contentValues.put(strings[4], Integer.valueOf(i4));
        contentValues.put(strings[10], Integer.valueOf(i5));
        contentValues.put(strings[1], Integer.valueOf(0));
        try {
            j = this.database.insert(strings[3], null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Reads the cursor's current row without moving it, so the cursor must already be positioned,
     * as the query methods here do. If a read throws, the partly filled entry is still logged and
     * returned.
     */
    public final synchronized CacheEntry readEntry(Cursor cursor) {
        CacheEntry cacheEntry;
        if (cursor == null || cursor.getCount() == 0) {
            Logger.debug(strings[15], strings[21]);
            cacheEntry = null;
        } else {
            cacheEntry = new CacheEntry();
            try {
                cacheEntry.setKey(cursor.getString(1));
                cacheEntry.setName(cursor.getString(2));
                cacheEntry.setValue(cursor.getString(3));
                cacheEntry.setDescription(cursor.getString(4));
                cacheEntry.setExtra(cursor.getString(5));
                cacheEntry.setTotalCount(cursor.getInt(6));
                cacheEntry.setUseCount(cursor.getInt(7));
                cacheEntry.setStatus(cursor.getInt(8));
                cacheEntry.setType(cursor.getInt(9));
                cacheEntry.setPriority(cursor.getInt(10));
                cacheEntry.setRetryCount(cursor.getInt(11));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.info(strings[15], cacheEntry.toString());
        }
        return cacheEntry;
    }

    public final synchronized void close() {
        if (this.database != null) {
            // The reference is kept after closing, so openDatabase must run again before further
            // use.
            this.database.close();
        }
    }

    public final synchronized boolean exists(String str) {
        boolean z = false;
        // The key is concatenated into the SQL text between strings[14] and an empty suffix.
        String stringBuilder = new StringBuilder(strings[14]).append(str).append("").toString();
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(stringBuilder, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // On an empty result getInt throws; the exception is caught and the method returns
                // false. It returns true only when the first column of the first row is non-zero.
                int i = cursor.getInt(0);
                if (i != 0) {
                    z = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return z;
    }

    public final synchronized boolean openDatabase(boolean z) {
        // true opens for writing, false for reading.
        return z ? openWritable() : openReadable();
    }

    public final synchronized int count(boolean z) {
        int i = 0;
        // The flag selects which column name (strings[6] or strings[11]) sits between strings[18]
        // and strings[19]. The method returns the first integer of the result, or 0 on any error.
        String stringBuilder = new StringBuilder(strings[18]).append(z ? strings[6] : strings[11]).append(strings[19]).toString();
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(stringBuilder, null);
            if (cursor != null) {
                cursor.moveToFirst();
                i = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    public final synchronized Cursor queryByKey(String str) {
        Cursor query;
        query = null;
        try {
            // Runs a DISTINCT query over COLUMNS, with the selection built as strings[12] followed
            // by the key. The caller owns the returned cursor and must close it. The result is
            // null if the query throws.
            query = this.database.query(true, strings[3], COLUMNS, new StringBuilder(strings[12]).append(str).append("").toString(), null, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }

    public final synchronized void deleteAll() {
        String str = strings[13];
        try {
            // Errors are only printed; the caller gets no signal that the statement failed.
            this.database.execSQL(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike insertRecord, this writes all eleven values, including i2 and i6. It matches rows by
     * the same selection queryByKey uses for str. It returns false when no row changed, for
     * example an unknown key, or when an exception is thrown.
     */
    public final synchronized boolean update(String str, String str2, String str3, String str4, String str5, int i, int i2, int i3, int i4, int i5, int i6) {
        boolean z = true;
        String stringBuilder = new StringBuilder(strings[12]).append(str).append("").toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], str);
        contentValues.put(strings[0], str2);
        contentValues.put(strings[7], str3);
        contentValues.put(strings[5], str4);
        contentValues.put(strings[8], str5);
        contentValues.put(strings[11], Integer.valueOf(i));
        contentValues.put(strings[6], Integer.valueOf(i2));
        contentValues.put(strings[2], Integer.valueOf(i3));
        contentValues.put(strings[4], Integer.valueOf(i4));
        contentValues.put(strings[10], Integer.valueOf(i5));
        contentValues.put(strings[1], Integer.valueOf(i6));
        try {
            if (this.database.update(strings[3], contentValues, stringBuilder, null) <= 0) {
                z = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    public final synchronized Cursor queryAll() {
        Cursor cursor;
        cursor = null;
        try {
            // Returns the cursor positioned at the first row; the caller must close it.
            cursor = this.database.rawQuery(strings[17], null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public final synchronized Cursor querySummary() {
        Cursor cursor;
        cursor = null;
        try {
            // Same contract as queryAll, but runs the statement in strings[20].
            cursor = this.database.rawQuery(strings[20], null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
