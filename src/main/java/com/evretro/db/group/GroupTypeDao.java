/*
 * Maps TagRecord objects, each with a type id, a name and a sort value, to rows of tb_group_type.
 * The greenDAO base class calls bindValues, readKey and readEntity. The static createTable,
 * addMissingColumns and dropTable methods manage the schema. NAME is the only non-key column
 * declared NOT NULL: it is always bound on write and read without a null check, so every TagRecord
 * needs a name before it is saved. TYPE_ID is unique but nullable, and column order must agree
 * across Properties, the SQL text, bind positions and cursor offsets.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.TagRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupTypeDao extends AbstractDao<TagRecord, Long> {

    public static final String TABLENAME = "tb_group_type";

    /**
     * Properties of entity TagRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the column positions and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, Long.class, "typeId", false, "TYPE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
    }


    public GroupTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE_ID is UNIQUE, so a second row with the same non-null typeId fails on insert, while
        // NULL type ids never collide. The TYPE_ID index is guarded by the same IF NOT EXISTS
        // prefix.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group_type\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE_ID\" INTEGER UNIQUE ," + // 1: typeId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"SORT\" INTEGER);"); // 3: sort
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_TYPE_ID" + //
                " ON " + TABLENAME + " (\"TYPE_ID\");");
    }
    
    /**
     * Only the first definition containing columnName as a case-sensitive substring is dropped;
     * for example, "TYPE_ID" removes "\"TYPE_ID\" INTEGER UNIQUE", and an unmatched name leaves
     * the list as is.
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
        // A null list creates the table and index when absent. An empty list issues an ALTER TABLE
        // for each of the four definitions.
        if(columnNames==null){
            createTable(created,true);
        }else{
            List<String> columnDefinition= Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",// 0: id
                    "\"TYPE_ID\" INTEGER UNIQUE",// 1: typeId
                    "\"NAME\" TEXT NOT NULL",// 2: name
                    "\"SORT\" INTEGER"// 3: sort
            );
            // Removals need this ArrayList copy because Arrays.asList returns a fixed-size list.
            List<String> copy=new ArrayList<>(columnDefinition);
            final int columnNameSize=columnNames.size();
            // Example: existing names _id, TYPE_ID and NAME remove three entries, so only SORT is
            // added.
            for (int i=0;i<columnNameSize;i++){
                removeColumnDefinition(columnNames.get(i),copy);
            }
            for (int i=0;i<copy.size();i++){
                created.execSQL("ALTER TABLE \"tb_group_type\" ADD COLUMN "+copy.get(i));
            }
        }
        
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group_type\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TagRecord entity) {
        // Clearing first stores each skipped null field as NULL. A null name makes the
        // unconditional bindString below throw IllegalArgumentException before the statement runs.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // typeId is nullable, and leaving it unbound stores NULL, which the UNIQUE column allows
        // in more than one row.
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(2, typeId);
        }
        // The name is bound unconditionally to meet NAME NOT NULL.
        stmt.bindString(3, entity.getName());
 
        Integer sort = entity.getSort();
        if (sort != null) {
            // sort is widened from Integer to long for binding and read back with getInt.
            stmt.bindLong(4, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor,offset);
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // The key comes from offset + 0, the _id column; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TagRecord readEntity(Cursor cursor, int offset) {
        // Example: the row (4, 12, "Family", 1) gives id 4, typeId 12, name "Family" and sort 1.
        TagRecord entity = new TagRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // typeId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sort
        );
        return entity;
    }
     
     @Override
    public final void readEntity(Cursor cursor, TagRecord entity, int offset) {
         // Applies the same mapping as the constructing readEntity to an existing object,
         // overwriting every field.
         entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
         entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
         // The name is never null for rows written through bindValues.
         entity.setName(cursor.getString(offset + 2));
         entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    public Long getKey(TagRecord entity) {
        // Yields null for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected Long updateKeyAfterInsert(TagRecord entity, long rowId) {
        // Stores the assigned row id in the entity so later updates and deletes by key reach this
        // row.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
