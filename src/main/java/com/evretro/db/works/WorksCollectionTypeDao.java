/*
 * Maps ActivityTagLink objects to rows of a four-column SQLite table and back through greenDAO's
 * AbstractDao. createTable and upgradeTable build or extend the schema, bindValues fills insert
 * and update statements, and readKey and the two readEntity methods rebuild values from cursor
 * columns. The column order _id, TYPE_ID, NAME, SORT is shared by the Properties ordinals, the
 * CREATE statement, the bind slots 1 to 4 and the cursor offsets 0 to 3, so all four must change
 * together.
 */
package com.evretro.db.works;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.tag.ActivityTagLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DAO for the "tb_works_collection_type" table that maps rows onto ActivityTagLink entities.
 */
public class WorksCollectionTypeDao extends AbstractDao<ActivityTagLink, Long> {

    /**
     * Only the ALTER statements in upgradeTable use this constant; the CREATE statements spell the
     * name out, so a rename must touch both.
     */
    public static final String TABLENAME = "tb_works_collection_type";

    /**
     * Properties of entity ActivityTagLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, Long.class, "typeId", false, "TYPE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
    }


    public WorksCollectionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so a repeated call with ifNotExists
        // leaves an existing schema untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tb_works_collection_type\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE_ID\" INTEGER UNIQUE ," + // 1: typeId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"SORT\" INTEGER);"); // 3: sort
        db.execSQL("CREATE INDEX " + constraint + "IDX_tb_works_collection_type_TYPE_ID"
                +" ON tb_works_collection_type (\"TYPE_ID\");");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivityTagLink entity) {
        // The compiled statement is reused across entities; clearing first stops a slot skipped
        // below for a null field from keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so on insert SQLite picks the INTEGER PRIMARY KEY
        // itself and updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(2, typeId);
        }
        // Name is bound without a null check, so every entity must carry a non-null name, matching
        // the NOT NULL column.
        stmt.bindString(3, entity.getName());
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
 
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public ActivityTagLink readEntity(Cursor cursor, int offset) {
        ActivityTagLink entity = new ActivityTagLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // typeId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sort

        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ActivityTagLink entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // path, keeping SQL NULLs as null for id, typeId and sort.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivityTagLink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ActivityTagLink entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid returned by the insert is the _id value
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Creates the table if retainColumns is null, otherwise adds every column
     * whose definition does not contain one of retainColumns.
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     * @param retainColumns
     *      columns that already exist in the table and are not added again
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> retainColumns) {
        // A null list means the table is absent, so it is created; otherwise only columns not
        // named in the list are appended.
        if (retainColumns == null) {
            createTable(db, true);
        } else {
            List<String> columns = new ArrayList<>(Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"TYPE_ID\" INTEGER UNIQUE",
                    "\"NAME\" TEXT NOT NULL",
                    "\"SORT\" INTEGER"
            ));
            // Each retained name removes the first definition containing it as a case-sensitive
            // substring; for example ["_id", "NAME"] leaves TYPE_ID and SORT, giving two ALTER
            // TABLE ADD COLUMN statements.
            for(String retainColumn:retainColumns)
                removeColumn(
                        retainColumn,
                        columns
                );
            for(String column:columns)
                db.execSQL("ALTER TABLE \""+TABLENAME+"\" ADD COLUMN "+column);
        }
    }

    private static void removeColumn(String retainName, List<String> columns) {
        int index = -1;
        for(int i=0;i<columns.size();i++) {
            String x = columns.get(i);
            if(x.contains(retainName)) {
                index = i;
                break;
            }
        }
        if(index != -1)
            columns.remove(index);
    }

}
