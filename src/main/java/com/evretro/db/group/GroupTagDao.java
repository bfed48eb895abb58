/*
 * Maps NamedCountRecord objects, each holding a name and a sort value, to rows of tb_group_tag.
 * The greenDAO base class calls bindValues on writes and readKey and readEntity on reads. The
 * static createTable, addMissingColumns and dropTable methods manage the three-column schema.
 * Names are unique across rows, and every column except the key can hold NULL. Column order must
 * match between Properties, the SQL definitions, bind positions and cursor offsets.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.NamedCountRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupTagDao extends AbstractDao<NamedCountRecord, Long> {

    public static final String TABLENAME = "tb_group_tag";

    /**
     * Properties of entity NamedCountRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the column positions and the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(2, Integer.class, "sort", false, "SORT");
    }


    public GroupTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is UNIQUE, so inserting a second row with the same non-null name fails. Under
        // SQLite's default binary comparison, "Work" and "work" count as different names, and rows
        // with a NULL name never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_tag\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT UNIQUE ," + // 1: name
                "\"SORT\" INTEGER);"); // 2: sort
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_NAME" + //
                " ON " + TABLENAME + " (\"NAME\");");
    }
    
    /**
     * Drops only the first definition containing columnName as a case-sensitive substring; for
     * example, "SORT" removes "\"SORT\" INTEGER", and a name matching nothing changes nothing.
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
        // A null list creates the table and index when absent. An empty list adds all three
        // columns through the ALTER loop.
        if(columnNames==null){
            createTable(created,true);
        }else{
            List<String> columnDefinition= Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",// 0: id
                    "\"NAME\" TEXT UNIQUE",// 1: name
                    "\"SORT\" INTEGER"// 2: sort
            );
            // The copy is needed because the list from Arrays.asList has a fixed size and cannot
            // drop entries.
            List<String> copy=new ArrayList<>(columnDefinition);
            final int columnNameSize=columnNames.size();
            // Example: existing names _id and NAME remove two entries, so one ALTER TABLE adds
            // SORT.
            for (int i=0;i<columnNameSize;i++){
                removeColumnDefinition(columnNames.get(i),copy);
            }
            for (int i=0;i<copy.size();i++){
                created.execSQL("ALTER TABLE \"tb_group_tag\" ADD COLUMN "+copy.get(i));
            }
        }
        
    }
    

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_tag\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NamedCountRecord entity) {
        // Clearing first stores skipped null fields as NULL rather than a value from an earlier
        // binding.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            // The Integer sort is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(3, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor,offset);
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // The key sits at offset + 0, the _id column, and NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NamedCountRecord readEntity(Cursor cursor, int offset) {
        // Example: the row (2, "Work", NULL) gives id 2, name "Work" and sort null.
        NamedCountRecord entity = new NamedCountRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // sort
        );
        return entity;
    }
     
     @Override
    public final void readEntity(Cursor cursor, NamedCountRecord entity, int offset) {
         // Overwrites all three fields of an existing object using the same mapping as the
         // constructing readEntity.
         entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
         entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
         entity.setSort(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    public Long getKey(NamedCountRecord entity) {
        // Null for a null entity or for one without a record id, which is the state of an entity
        // not yet inserted.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(NamedCountRecord entity, long rowId) {
        // Writes the row id into the entity so later updates and deletes by key hit this row.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
