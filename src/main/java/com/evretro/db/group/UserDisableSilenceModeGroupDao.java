/*
 * Maps RangeRecord entities, each a pair of group id and user id, to the
 * tb_user_disable_silence_mode_group SQLite table for greenDAO. The static methods create, drop or
 * upgrade the table. The instance methods move the three fields between entities, insert
 * statements and cursor rows, using positions that must match the column order in createTable.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.RangeRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户关闭(清除或设置过)静默群组的记录
 *
 */
public class UserDisableSilenceModeGroupDao extends AbstractDao<RangeRecord, Long> {

    /**
     * Must stay equal to the literal table name used in the SQL below.
     */
    public static final String TABLENAME = "tb_user_disable_silence_mode_group";

    /**
     * Properties of entity RangeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions used by createTable and by the cursor offsets
         * in both readEntity methods.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property groupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public static final Property userId = new Property(2, long.class, "userId", false, "USER_ID");
    }

    public UserDisableSilenceModeGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Applied to the index as well as the table, so repeated creation with true does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index that follows permits a single row per group and user pair, so inserting
        // the same pair twice violates it.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_user_disable_silence_mode_group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"USER_ID\" INTEGER NOT NULL );"); // 2: userId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_user_disable_silence_mode_group_GROUP_ID_USER_ID" +
                " ON tb_user_disable_silence_mode_group" +
                " (\"GROUP_ID\",\"USER_ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_user_disable_silence_mode_group\"";
        db.execSQL(sql);
    }

    /**
     * A null addFields creates the table if absent. Otherwise each listed existing definition is
     * skipped, and every remaining one is appended by ALTER TABLE.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> addFields) {
        if(addFields==null) {
            createTable(db, true);
        }else {
            List<String> currentFields = Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"GROUP_ID\" INTEGER NOT NULL",
                    "\"USER_ID\" INTEGER NOT NULL"
            );
            // A resizable copy is needed because removeColumnDef deletes from it and Arrays.asList
            // cannot shrink.
            List<String> values=new ArrayList<>(currentFields);
            //跳过表中已存在的字段
            for (String toDelete : addFields) {
                removeColumnDef(toDelete, values);
            }
            //增加新版新增字段
            for (String toAdd:values) {
                db.execSQL("ALTER TABLE \"tb_user_disable_silence_mode_group\" ADD COLUMN "+toAdd);
            }
        }
    }

    /**
     * Matches by substring and removes only the first hit; for example, "\"USER_ID\"" removes the
     * USER_ID entry.
     */
    private static void removeColumnDef(String columnDef,List<String> values) {
        int findIndex = -1;
        for (int i=0; i< values.size(); i++) {
            String value = values.get(i);
            if(value.contains(columnDef)) {
                findIndex = i;
                break;
            }
        }
        if(findIndex != -1) {
            values.remove(findIndex);
        }
    }

    protected void bindValues(SQLiteStatement stmt, RangeRecord entity) {
        // Clears bindings left on the reused statement so that an unbound id reaches SQLite as
        // NULL.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        // Leaving _id unbound lets SQLite pick the row id, which updateKeyAfterInsert then copies
        // back into the entity.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getUserId());
    }

    /** @inheritdoc */

    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */

    public RangeRecord readEntity(Cursor cursor, int offset) {
        // groupId and userId are read without isNull checks because their columns are NOT NULL.
        RangeRecord entity = new RangeRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2) // userId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RangeRecord entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    
    protected Long updateKeyAfterInsert(RangeRecord entity, long rowId) {
        // Stores the row id SQLite assigned as recordId and returns it as the key.
        entity.setRecordId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    
    public Long getKey(RangeRecord entity) {
        // Returns null for a null entity rather than dereferencing it.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
