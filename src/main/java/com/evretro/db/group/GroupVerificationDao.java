/*
 * Maps group verification request records (HistoryRecord) to the tb_group_verification SQLite
 * table for greenDAO. The static createTable, dropTable and upgradeTable methods manage the
 * schema, and the instance methods bind an entity's fields into statements and rebuild entities
 * from cursor rows. Four things must agree on column order: the column order in createTable, the
 * ordinals in Properties, the 1-based bind indices and the cursor offsets. Adding or moving a
 * column means editing all four together.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.HistoryRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 群组验证请求记录表
 *
 */
public class GroupVerificationDao extends AbstractDao<HistoryRecord, Long> {

    /**
     * Must match the table name written as a literal into the SQL strings below, which do not read
     * this constant.
     */
    public static final String TABLENAME = "tb_group_verification";

    /**
     * Properties of entity HistoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give each column's position in createTable and its offset in the cursor
         * readers; only _id is flagged as the primary key.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property groupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public static final Property userId = new Property(2, long.class, "userId", false, "USER_ID");
        public static final Property message = new Property(3, String.class, "message", false, "MESSAGE");
        public static final Property rejectMsg = new Property(4, String.class, "rejectMsg", false, "REJECT_MSG");
        /**
         * Kept as epoch milliseconds in an INTEGER column, while pass is kept as 1 or 0.
         */
        public static final Property createTime = new Property(5, Date.class, "createTime", false, "CREATE_TIME");
        public static final Property pass = new Property(6, Boolean.class, "pass", false, "PASS");
    }

    public GroupVerificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so a call with true can run again
        // on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID and USER_ID are NOT NULL because they map to primitive longs. The unique index
        // that follows allows one row per group, user and creation time, but SQLite treats NULL
        // values as distinct, so rows without a creation time never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_verification\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"MESSAGE\" TEXT," + // 3: message
                "\"REJECT_MSG\" TEXT," + // 4: rejectMsg
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"PASS\" INTEGER);"); // 6: pass
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_group_verification_GROUP_ID_USER_ID_CREATE_TIME" +
                " ON tb_group_verification" +
                " (\"GROUP_ID\",\"USER_ID\",\"CREATE_TIME\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_verification\"";
        db.execSQL(sql);
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> addFields) {
        // With a null list the whole table is created if missing. Otherwise addFields holds
        // definitions of columns already present, and only the remaining ones are added.
        if(addFields==null) {
            createTable(db, true);
        }else {
            List<String> currentFields = Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"GROUP_ID\" INTEGER NOT NULL",
                    "\"USER_ID\" INTEGER NOT NULL",
                    "\"MESSAGE\" TEXT",
                    "\"REJECT_MSG\" TEXT",
                    "\"CREATE_TIME\" INTEGER",
                    "\"PASS\" INTEGER"
            );
            // Copied because Arrays.asList gives a fixed-size list whose remove would throw
            // UnsupportedOperationException.
            List<String> values=new ArrayList<>(currentFields);
            //跳过表中已存在的字段
            for (String toDelete : addFields) {
                removeColumnDef(toDelete, values);
            }
            //增加新版新增字段
            for (String toAdd:values) {
                // Each leftover definition is added in its own statement; with an empty addFields,
                // every entry of currentFields is issued here.
                db.execSQL("ALTER TABLE \"tb_group_verification\" ADD COLUMN "+toAdd);
            }
        }
    }

    /**
     * Removes at most one entry, the first that contains columnDef as a substring, and leaves the
     * list unchanged when nothing matches. For example, "\"MESSAGE\" TEXT" removes its own entry
     * but not "\"REJECT_MSG\" TEXT".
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

    protected void bindValues(SQLiteStatement stmt, HistoryRecord entity) {
        // Bindings persist on a reused statement, so clearing them first makes each parameter
        // skipped below for a null field bind as NULL instead of a previous entity's value.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        // A null recordId leaves _id NULL, so SQLite assigns the rowid of this INTEGER PRIMARY KEY
        // column.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getUserId());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String rejectMsg = entity.getRejectMsg();
        if (rejectMsg != null) {
            stmt.bindString(5, rejectMsg);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime.getTime());
        }
 
        Boolean pass = entity.getPass();
        if (pass != null) {
            // true becomes 1 and false becomes 0; the readers treat any nonzero value as true.
            stmt.bindLong(7, pass ? 1L: 0L);
        }
    }

    /** @inheritdoc */

    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same reader works when
        // those columns do not start at zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */

    public HistoryRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getLong returns a primitive and
        // cannot express NULL; the two NOT NULL columns are read directly.
        HistoryRecord entity = new HistoryRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rejectMsg
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // pass
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HistoryRecord entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRejectMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setPass(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    /** @inheritdoc */
    
    protected Long updateKeyAfterInsert(HistoryRecord entity, long rowId) {
        // The new SQLite row id becomes the entity's recordId, so later updates and deletes by key
        // reach the same row.
        entity.setRecordId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    
    public Long getKey(HistoryRecord entity) {
        // A null entity yields a null key instead of throwing.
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
