/*
 * Maps TimedRecord entities to rows of a four-column SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. A unique index allows only one row per UID and GROUP_ID pair.
 * createTable and dropTable manage the table, and upgradeTable either creates it or appends absent
 * columns. bindValues and the readEntity and readKey methods convert between entity and row using
 * the column positions that Properties fixes.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.TimedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DAO for table "tb_group_blacklist".
 */
public class GroupBlacklistDao extends AbstractDao<TimedRecord, Long> {

    public static final String TABLENAME = "tb_group_blacklist";

    /**
     * Properties of entity TimedRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid and groupId are primitive long, so they are bound and read without null checks and
         * map to NOT NULL columns.
         */
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property groupId = new Property(2, long.class, "groupId", false, "GROUP_ID");
        public final static Property chatGroupId = new Property(3, String.class, "chatGroupId", false, "CHAT_GROUP_ID");
    }

    public GroupBlacklistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index covers the pair (UID, GROUP_ID), so one uid may appear under several
        // group ids, but a plain insert that repeats both values fails.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_blacklist\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupId
                "\"CHAT_GROUP_ID\" TEXT NOT NULL );"); // 3: chatGroupId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_group_blacklist_UID_GROUP_ID" +
                " ON tb_group_blacklist" +
                " (\"UID\",\"GROUP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_blacklist\"";
        db.execSQL(sql);
    }

    /**
     * Creates the table if no column list is given, else adds every column
     * definition that no name in the list matches.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> newColumnList) {

        if (newColumnList == null) {
            createTable(db, true);
        } else {
            List<String> columnDefinitions = Arrays.asList
                    (
                            "\"_id\" INTEGER PRIMARY KEY",
                            "\"UID\" INTEGER NOT NULL",
                            "\"GROUP_ID\" INTEGER NOT NULL",
                            "\"CHAT_GROUP_ID\" TEXT NOT NULL"
                    );
            // Mutable copy, because the Arrays.asList view cannot shrink.
            List<String> needToAddColumn = new ArrayList<>(columnDefinitions);

            int size = newColumnList.size();
            for(int i = 0; i<size; i++){
                // Matching is by substring in list order. With ["_id", "UID", "GROUP_ID"],
                // GROUP_ID takes its own entry because that entry comes before CHAT_GROUP_ID's,
                // which leaves only CHAT_GROUP_ID to be added by one ALTER TABLE.
                removeColumnDefinition(newColumnList.get(i),needToAddColumn);
            }
            size = needToAddColumn.size();
            for(int i = 0; i<size; i++){
                db.execSQL("ALTER TABLE "
                        + "\"tb_group_blacklist\""
                        + " ADD COLUMN " + needToAddColumn.get(i));
            }
        }
    }

    /**
     * Removes at most one entry, the first definition whose text contains column; a name found in
     * none of them leaves the list unchanged.
     */
    private static void removeColumnDefinition(String column, List<String> columnsDefinitions)
    {
        int matchIndex = -1;
        int size = columnsDefinitions.size();
        for(int i=0; i<size; i++) {
            String columnDefinition = columnsDefinitions.get(i);
            if(columnDefinition.contains(column)){
                matchIndex = i;
                break;
            }
        }

        if(matchIndex!=-1){
            columnsDefinitions.remove(matchIndex);
        }
    }

    protected void bindValues(SQLiteStatement stmt, TimedRecord entity) {
        stmt.clearBindings();
 
        // Parameter 1 stays NULL after clearBindings when id is null, so SQLite assigns the key on
        // insert.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each binding index is the ordinal plus one, which follows the column order of
        // createTable.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getGroupId());
        // CHAT_GROUP_ID is NOT NULL; bindString throws on a null chat group id rather than storing NULL.
        stmt.bindString(4, entity.getChatGroupId());
    }

    public Long getKey(TimedRecord entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public TimedRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset; only id is null-checked, since the
        // other three columns are NOT NULL.
        TimedRecord entity = new TimedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // groupId
            cursor.getString(offset + 3) // chatGroupId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TimedRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row, reading columns in the same
        // order as the constructor path.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.getLong(offset + 2));
        entity.setChatGroupId(cursor.getString(offset + 3));
    }

    protected Long updateKeyAfterInsert(TimedRecord entity, long rowId) {
        // _id aliases SQLite's rowid, so the new row id becomes the entity's key.
        entity.setRecordId(rowId);
        return rowId;
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
