package com.evretro.db.group;

import a.a.b.a_2;
import a.a.b.g;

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
public class UserDisableSilenceModeGroupDao extends a_2 {

    public static final String TABLENAME = "tb_user_disable_silence_mode_group";

    /**
     * Properties of entity RangeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public static final g id = new g(0, Long.class, "id", true, "_id");
        public static final g groupId = new g(1, long.class, "groupId", false, "GROUP_ID");
        public static final g userId = new g(2, long.class, "userId", false, "USER_ID");
    }


    public UserDisableSilenceModeGroupDao(a.a.b.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
     * A null addFields creates the table if it is missing. Otherwise every definition not matched
     * by an entry in addFields is appended with ALTER TABLE.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> addFields) {
        if(addFields==null) {
            createTable(db, true);
        }else {
            // Keep this list in step with createTable. All three columns are the key or NOT NULL,
            // which SQLite cannot add by ALTER TABLE, so addFields has to cover all of them.
            List<String> currentFields = Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"GROUP_ID\" INTEGER NOT NULL",
                    "\"USER_ID\" INTEGER NOT NULL"
            );
            List<String> values=new ArrayList<>(currentFields);
            //跳过表中已存在的字段
            for (String toDelete : addFields) {
                // A substring match drops the first definition that contains the entry, so an
                // entry like "ID" would remove the "_id" line.
                removeColumnDef(toDelete, values);
            }
            //增加新版新增字段
            for (String toAdd:values) {
                db.execSQL("ALTER TABLE \"tb_user_disable_silence_mode_group\" ADD COLUMN "+toAdd);
            }
        }
    }

    /**
     * Only the first match is removed, and a name that matches nothing leaves the list as it was.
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

    /**
     * The values are bound at positions 1 to 3 in table order. When the record id is null it stays
     * unbound, so SQLite assigns the row id.
     */
    protected void bindValues(SQLiteStatement stmt, RangeRecord entity) {
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        // Start time goes into GROUP_ID and end time into USER_ID; both columns are NOT NULL, so
        // primitive values are always bound.
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
    }

    /** @inheritdoc */
    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RangeRecord) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public RangeRecord readEntity(Cursor cursor, int offset) {
        // GROUP_ID and USER_ID are read without a null check because the schema forbids NULL in
        // them.
        RangeRecord entity = new RangeRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2) // userId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    /**
     * Stores the row id from the insert on the entity and returns it as the key.
     */
    protected Long updateKeyAfterInsert(RangeRecord entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((RangeRecord) entity, rowId);
    }
    
    public Long getKey(RangeRecord entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Object a(Object entity) {
        return getKey((RangeRecord) entity);
    }

    /** @inheritdoc */
    @Override    
    protected boolean a() {
        return true;
    }
    
}
