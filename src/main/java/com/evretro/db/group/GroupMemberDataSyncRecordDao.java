/*
 * Maps LinkRecord objects to rows of tb_group_member_data_sync_record, one row per group. Each row
 * holds a syncing flag, a stopped-by-error flag, a server total count and a last-sync-finished
 * time. The greenDAO base class calls bindValues for writes and readKey and readEntity for reads,
 * while the static createTable, addMissingColumns and dropTable methods manage the schema. Every
 * non-key column is nullable, and each field is bound or read only when non-null, so a null field
 * is stored and read back as SQL NULL. The column order in Properties, the SQL text, the
 * definition list, bind positions and cursor offsets must stay aligned.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.LinkRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupMemberDataSyncRecordDao extends AbstractDao<LinkRecord, Long> {

    public static final String TABLENAME = "tb_group_member_data_sync_record";

    /**
     * Properties of entity LinkRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions: each bind index is the ordinal plus one, and
         * each cursor offset is the ordinal itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Syncing = new Property(2, Boolean.class, "syncing", false, "SYNCING");
        public final static Property StoppedByError = new Property(3, Boolean.class, "stoppedByError", false, "STOPPED_BY_ERROR");
        public final static Property ServerTotalCount = new Property(4, Long.class, "serverTotalCount", false, "SERVER_TOTAL_COUNT");
        public final static Property LastSyncFinishedTime = new Property(5, Long.class, "lastSyncFinishedTime", false, "LAST_SYNC_FINISHED_TIME");
    }


    public GroupMemberDataSyncRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is UNIQUE, so inserting a second row with the same non-null groupId fails with
        // a constraint error. SQLite treats NULLs as distinct, so any number of rows may have a
        // null groupId. The GROUP_ID index is guarded by the same IF NOT EXISTS prefix as the
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_member_data_sync_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER UNIQUE ," + // 1: groupId
                "\"SYNCING\" INTEGER," + // 2: syncing
                "\"STOPPED_BY_ERROR\" INTEGER," + // 3: stoppedByError
                "\"SERVER_TOTAL_COUNT\" INTEGER," + // 4: serverTotalCount
                "\"LAST_SYNC_FINISHED_TIME\" INTEGER);"); // 5: lastSyncFinishedTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_GROUP_ID" + //
                " ON " + TABLENAME + " (\"GROUP_ID\");");
    }
    
    /**
     * Removes only the first definition containing columnName as a case-sensitive substring and
     * leaves the list unchanged when none does. For example, "SYNCING" removes "\"SYNCING\"
     * INTEGER".
     */
    private static void removeColumnDefinition(String columnName,List<String> columns){
        int removeIndex=-1;
        for (int i=0,s=columns.size();i<s;i++){
            if(columns.get(i).contains(columnName)){
                removeIndex=i;
                break;
            }
        }
        if(removeIndex!=-1){
            columns.remove(removeIndex);
        }
    }
    
    /** Adds every column whose definition matches none of the given column names; creates the table when no names are given. */
    public static void addMissingColumns(SQLiteDatabase created, int oldVersion, int newVersion, List<String> columnNames){
        // A null list creates the table and its index when absent. An empty list instead reaches
        // the else branch and adds all six columns by ALTER TABLE.
        if(columnNames==null){
            createTable(created,true);
        }else{
            // Entries mirror the createTable definitions in the same order, without trailing
            // separators.
            List<String> columnDefinition= Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",// 0: id
                    "\"GROUP_ID\" INTEGER UNIQUE",// 1: groupId
                    "\"SYNCING\" INTEGER",// 2: syncing
                    "\"STOPPED_BY_ERROR\" INTEGER",// 3: stoppedByError
                    "\"SERVER_TOTAL_COUNT\" INTEGER",// 4: serverTotalCount
                    "\"LAST_SYNC_FINISHED_TIME\" INTEGER"// 5: lastSyncFinishedTime
            );
            // The list from Arrays.asList cannot shrink, so removals work on this ArrayList copy.
            List<String> copy=new ArrayList<>(columnDefinition);
            final int columnNameSize=columnNames.size();
            // Example: existing names _id, GROUP_ID, SYNCING and STOPPED_BY_ERROR leave two
            // entries, so SERVER_TOTAL_COUNT and LAST_SYNC_FINISHED_TIME are added.
            for (int i=0;i<columnNameSize;i++){
                removeColumnDefinition(columnNames.get(i),copy);
            }
            // One statement per column, in definition order; an exception from execSQL ends the
            // loop with the earlier columns already added.
            for (int i=0;i<copy.size();i++){
                created.execSQL("ALTER TABLE \"tb_group_member_data_sync_record\" ADD COLUMN "+copy.get(i));
            }
        }
        
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_member_data_sync_record\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LinkRecord entity) {
        // Clearing first means each field skipped for being null is stored as NULL instead of a
        // stale earlier binding.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so SQLite generates the row id on insert.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // groupId is a nullable Long here, so a record without a group is stored with NULL, which
        // the UNIQUE constraint permits repeatedly.
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        Boolean syncing = entity.getSyncing();
        if (syncing != null) {
            // Flags are written as 1 or 0; readEntity reads them back with getShort and treats any
            // non-zero value as true.
            stmt.bindLong(3, syncing ? 1L: 0L);
        }
 
        Boolean stoppedByError = entity.getStoppedByError();
        if (stoppedByError != null) {
            stmt.bindLong(4, stoppedByError ? 1L: 0L);
        }
 
        Long serverTotalCount = entity.getServerTotalCount();
        if (serverTotalCount != null) {
            // serverTotalCount and lastSyncFinishedTime are stored as the raw long values with no
            // conversion.
            stmt.bindLong(5, serverTotalCount);
        }
 
        Long lastSyncFinishedTime = entity.getLastSyncFinishedTime();
        if (lastSyncFinishedTime != null) {
            stmt.bindLong(6, lastSyncFinishedTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor,offset);
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block at offset; NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LinkRecord readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so no field is forced to a default. Example: the row (3,
        // 9, 1, 0, 120, NULL) gives id 3, groupId 9, syncing true, stoppedByError false,
        // serverTotalCount 120 and lastSyncFinishedTime null.
        LinkRecord entity = new LinkRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // syncing
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // stoppedByError
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // serverTotalCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // lastSyncFinishedTime
        );
        return entity;
    }
     
     @Override
    public final void readEntity(Cursor cursor, LinkRecord entity, int offset) {
         // Same mapping as the constructing readEntity, applied to an existing object; every field
         // is overwritten, nulls included.
         entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
         entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
         entity.setSyncing(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
         entity.setStoppedByError(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
         entity.setServerTotalCount(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
         entity.setLastSyncFinishedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    public Long getKey(LinkRecord entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(LinkRecord entity, long rowId) {
        // Stores the new row id in the entity so later key-based updates and deletes target this
        // row.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
