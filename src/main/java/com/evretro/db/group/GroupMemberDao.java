/*
 * Maps GroupedFlagRecord objects to rows of tb_group_member for the greenDAO base class. The base
 * class calls bindValues to fill insert and update statements, and calls readKey and readEntity to
 * turn cursor rows back into objects. The static createTable, addMissingColumns and dropTable
 * methods manage the schema and need only a database handle, not an instance. One column order is
 * shared by Properties, the CREATE TABLE text, the definition list, the bind positions and the
 * cursor offsets, so moving or adding a column means changing all of them. After an insert the row
 * id SQLite assigned is written back into the entity.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.GroupedFlagRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupMemberDao extends AbstractDao<GroupedFlagRecord, Long> {

    public static final String TABLENAME = "tb_group_member";

    /**
     * Properties of entity GroupedFlagRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 equal each column's table position and its cursor offset in readEntity;
         * only Id is flagged as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property GroupId = new Property(2, long.class, "groupId", false, "GROUP_ID");
        public final static Property Sid = new Property(3, Long.class, "sid", false, "SID");
        public final static Property Manager = new Property(4, Boolean.class, "manager", false, "MANAGER");
        public final static Property DisableSilenceMode = new Property(5, Boolean.class, "disableSilenceMode", false, "DISABLE_SILENCE_MODE");
        public final static Property Children = new Property(6, String.class, "children", false, "CHILDREN");
    }


    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same IF NOT EXISTS prefix also guards the index, so a repeated call with ifNotExists
        // true leaves both alone. The unique index on (UID, GROUP_ID) makes an insert fail when
        // that pair already exists: uid 5 in group 9 may appear in only one row.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_member\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupId
                "\"SID\" INTEGER," + // 3: sid
                "\"MANAGER\" INTEGER," + // 4: manager
                "\"DISABLE_SILENCE_MODE\" INTEGER," + // 5: disableSilenceMode
                "\"CHILDREN\" TEXT);"); // 6: children
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_" + TABLENAME + "_UID_GROUP_ID" + //
                " ON " + TABLENAME + " (\"UID\",\"GROUP_ID\");");
    }
    
    /**
     * Removes at most one entry, the first definition that contains columnName as a case-sensitive
     * substring; when nothing matches, the list is unchanged. Because each definition starts with
     * its quoted column name, passing "SID" removes the "\"SID\" INTEGER" entry.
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
        // A null list creates the whole table and its unique index, skipping both if they exist.
        // An empty list falls through to the else branch and issues an ALTER TABLE for all seven
        // definitions.
        if(columnNames==null){
            createTable(created,true);
        }else{
            // Each entry repeats a column definition from createTable without the trailing space
            // and comma, in the same order.
            List<String> columnDefinition= Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",// 0: id
                    "\"UID\" INTEGER NOT NULL",// 1: uid
                    "\"GROUP_ID\" INTEGER NOT NULL",// 2: groupId
                    "\"SID\" INTEGER",// 3: sid
                    "\"MANAGER\" INTEGER",// 4: manager
                    "\"DISABLE_SILENCE_MODE\" INTEGER",// 5: disableSilenceMode
                    "\"CHILDREN\" TEXT"// 6: children
            );
            // Arrays.asList returns a fixed-size list, so the entries are copied into an ArrayList
            // that removeColumnDefinition can shrink.
            List<String> copy=new ArrayList<>(columnDefinition);
            final int columnNameSize=columnNames.size();
            // Example: with existing names _id, UID and GROUP_ID, three entries go, and the loop
            // below adds SID, MANAGER, DISABLE_SILENCE_MODE and CHILDREN as four separate
            // statements.
            for (int i=0;i<columnNameSize;i++){
                removeColumnDefinition(columnNames.get(i),copy);
            }
            // Columns are added in definition order. If one statement throws, the loop stops;
            // columns added before it remain unless an enclosing transaction is rolled back.
            for (int i=0;i<copy.size();i++){
                created.execSQL("ALTER TABLE \"tb_group_member\" ADD COLUMN "+copy.get(i));
            }
        }
        
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the statement throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_member\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupedFlagRecord entity) {
        // Clearing first makes every skipped null field go in as NULL rather than a value left
        // over from an earlier binding of the same statement.
        stmt.clearBindings();
 
        // When the id is null, position 1 stays unbound, so the INTEGER PRIMARY KEY column
        // receives NULL and SQLite assigns a fresh row id.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid and groupId are primitives, so they are always bound, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getGroupId());
 
        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(4, sid);
        }
 
        Boolean manager = entity.getManager();
        if (manager != null) {
            // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(5, manager ? 1L: 0L);
        }
 
        Boolean disableSilenceMode = entity.getDisableSilenceMode();
        if (disableSilenceMode != null) {
            stmt.bindLong(6, disableSilenceMode ? 1L: 0L);
        }
 
        String children = entity.getChildren();
        if (children != null) {
            stmt.bindString(7, children);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor,offset);
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key comes from offset +
        // 0, the _id column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupedFlagRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and uid and groupId skip the null check because their
        // columns are NOT NULL. Example: the row (7, 42, 9, NULL, 1, 0, NULL) gives id 7, uid 42,
        // groupId 9, sid null, manager true, disableSilenceMode false and children null.
        GroupedFlagRecord entity = new GroupedFlagRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // manager
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // disableSilenceMode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // children
        );
        return entity;
    }
     
     @Override
    public final void readEntity(Cursor cursor, GroupedFlagRecord entity, int offset) {
         // Overwrites every field of an existing object with the same mapping as the constructing
         // readEntity, including setting fields to null.
         entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
         entity.setUid(cursor.getLong(offset + 1));
         entity.setGroupId(cursor.getLong(offset + 2));
         entity.setSid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
         entity.setManager(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
         entity.setDisableSilenceMode(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
         entity.setChildren(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public Long getKey(GroupedFlagRecord entity) {
        // Returns null both for a null entity and for one never inserted, which has no record id
        // yet.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(GroupedFlagRecord entity, long rowId) {
        // Copies the assigned row id into the entity so that later updates and deletes by key
        // reach this row.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
