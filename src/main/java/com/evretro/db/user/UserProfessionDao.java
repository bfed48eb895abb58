/*
 * Stores TreeNodeRecord entities in the ta_user_profession table, which has an id, a unique PID
 * and a name. createTable builds the table and its PID index, and addMissingColumns either creates
 * the table or appends the columns an existing table lacks. bindValues writes the three fields to
 * statement positions 1 to 3, and readEntity reads them back from cursor columns offset to
 * offset+2. Every column is nullable, so each field is null-checked both when it is bound and when
 * it is read.
 */
package com.evretro.db.user;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserProfessionDao extends AbstractDao<com.evretro.db.entity.TreeNodeRecord,Long> {

    /**
     * Used by the ALTER statements below, and it must equal the name written into createTable's
     * SQL.
     */
    public static final String TABLENAME = "ta_user_profession";

    public UserProfessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index creation become no-ops on an
        // existing schema, which lets addMissingColumns call this safely.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "\"ta_user_profession\" (\"_id\" INTEGER PRIMARY KEY ,\"PID\" INTEGER UNIQUE ,\"NAME\" TEXT);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ta_user_profession_PID ON ta_user_profession (\"PID\");");
    }

    // Creates the table when no column list is given, otherwise adds the columns not yet present
    public static void addMissingColumns(SQLiteDatabase db, int oldVersion, int newVersion, List<String> columns) {
        if (columns == null)
            createTable(db, true);
        else {
            // Must match createTable's definitions, since whatever remains after filtering is
            // appended unchanged.
            String[] colDefs = {"\"_id\" INTEGER PRIMARY KEY","\"PID\" INTEGER UNIQUE","\"NAME\" TEXT"};

            int i;
            List<String> colDefList = new ArrayList<>(Arrays.asList(colDefs));
            for (i = 0; i < columns.size(); i++) {
                // For example, existing columns _id and PID leave only "NAME" TEXT, so one ALTER
                // TABLE ADD COLUMN runs; if all three exist, nothing runs.
                removeMatchingColumn(columns.get(i), colDefList);
            }
            for (i = 0; i < colDefList.size(); i++) {
                db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + colDefList.get(i));
            }
        }
    }

    /**
     * Substring search that stops at the first match and removes at most one definition; a name
     * found in no definition leaves the list as it was.
     */
    private static void removeMatchingColumn(String pattern, List<String> defs) {
        int i;
        int colindex = -1;
        for (i = 0; i < defs.size(); i++) {
            if (defs.get(i).contains(pattern)) {
                colindex = i;
                break;
            }
        }
        if (colindex != -1)
            defs.remove(colindex);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL _id instead of the cursor's numeric default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, com.evretro.db.entity.TreeNodeRecord entity) {
        // Cleared first because the statement is reused, so fields skipped as null below end up
        // NULL instead of keeping earlier values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null pid leaves position 2 unbound, so the row stores NULL, which the UNIQUE
        // constraint does not compare as equal to other NULLs.
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }
    
    @Override
    public com.evretro.db.entity.TreeNodeRecord readEntity(Cursor cursor, int offset) {
        // Cursor columns are read relative to offset, so the row may start after other columns in
        // a joined query.
        com.evretro.db.entity.TreeNodeRecord entity = new com.evretro.db.entity.TreeNodeRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, com.evretro.db.entity.TreeNodeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
    
    @Override
    protected Long updateKeyAfterInsert(com.evretro.db.entity.TreeNodeRecord entity, long rowId) {
        // Copies the SQLite row id into the entity so it holds the key the table assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(com.evretro.db.entity.TreeNodeRecord entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null? entity.getId() : null;

    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    
    /**
     * Ordinals follow the column order of the table and of the bind positions minus one; only id
     * is flagged as the primary key.
     */
    public static class Properties{
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property pid = new Property(1, Long.class, "pid", false, "PID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
    }

}
