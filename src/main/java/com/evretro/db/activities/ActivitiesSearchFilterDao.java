/*
 * Maps rows of tb_activities_search_filter (row id, unique FID, name, list item style name, sort)
 * to ActivitiesSearchFilter objects and back through the greenDAO AbstractDao hooks. The static
 * createTable and upgradeTable work directly on a SQLiteDatabase. The instance methods are
 * callbacks the base class uses to bind an entity into a statement, rebuild one from a cursor and
 * store the row id after an insert. The Property ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must stay in step.
 */
package com.evretro.db.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.activities.ActivitiesSearchFilter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * DAO for table "tb_activities_search_filter".
*/
public class ActivitiesSearchFilterDao extends AbstractDao<ActivitiesSearchFilter, Long> {

    public static final String TABLENAME = "tb_activities_search_filter";

    /**
     * Properties of entity ActivitiesSearchFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor offset, and one less
         * than its bind index; only id is the key.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property fidProperty = new Property(1, Long.class, "fid", false, "FID");
        public final static Property nameProperty = new Property(2, String.class, "name", false, "NAME");
        public final static Property listItemStyleNameProperty = new Property(3, String.class, "listItemStyleName", false, "LIST_ITEM_STYLE_NAME");
        public final static Property sortProperty = new Property(4, Integer.class, "sort", false, "SORT");
    }


    public ActivitiesSearchFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and FID index statements do nothing when these already
        // exist; with false, a repeated call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FID is UNIQUE, so SQLite rejects a second row with the same non-null FID.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_activities_search_filter\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FID\" INTEGER UNIQUE ," + // 1: fid
                "\"NAME\" TEXT," + // 2: name
                "\"LIST_ITEM_STYLE_NAME\" TEXT," + // 3: listItemStyleName
                "\"SORT\" INTEGER);"); // 4: sort
        db.execSQL("CREATE INDEX " + constraint + "IDX_tb_activities_search_filter_FID ON tb_activities_search_filter (\"FID\");");
    }
    /** 表升级 */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> lastVersionSplit) {
        // A null list means no earlier column set is known, so the table is created if missing and
        // no column is added.
        if(lastVersionSplit == null) {
            createTable(db,true);
            return;
        }
        //将目前版本的列生成一个数组
        List<String> sqlColumnsList = new ArrayList<>(Arrays.asList("\"_id\" INTEGER PRIMARY KEY",
        "\"FID\" INTEGER UNIQUE",
        "\"NAME\" TEXT",
        "\"LIST_ITEM_STYLE_NAME\" TEXT",
        "\"SORT\" INTEGER"));
        // Each earlier column string strikes out the first current definition that contains it;
        // for example, earlier columns _id, FID and NAME leave LIST_ITEM_STYLE_NAME and SORT to be
        // added.
        for (String column : lastVersionSplit) {
            removeColumn(column, sqlColumnsList);
        }
        //清除之后，仍然存在于列表中的，将执行添加列操作
        int listSize = sqlColumnsList.size();
        for (int i = 0; i < listSize; i++) {
            db.execSQL("ALTER TABLE \"tb_activities_search_filter\" ADD COLUMN " + sqlColumnsList.get(i));
        }
    }


    /**
     * Stops at the first definition that contains the string, so at most one entry goes per call;
     * a string with no match leaves the list as it was.
     */
    private static void removeColumn(String column,List<String> sqlColumnsList) {
        int index = -1;
        for (int i = 0, listSize = sqlColumnsList.size(); i < listSize; i++) {
            if (sqlColumnsList.get(i).contains(column)) {
                index = i;
                break;
            }
        }
        if(index != -1) {
            sqlColumnsList.remove(index);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivitiesSearchFilter entity) {
        // The statement is reused, so old bindings are cleared first; a null field then leaves its
        // parameter unbound, which SQLite reads as NULL.
        stmt.clearBindings();
 
        // The key column is filled from getId and read back through setId, so that
        // accessor pair acts as the row id.
        Long id = entity.getId();
        if (id != null) {
            // A null id binds NULL into the INTEGER PRIMARY KEY on insert, so SQLite picks a new
            // row id, which updateKeyAfterInsert stores back.
            stmt.bindLong(1, id);
        }
 
        Long fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(2, fid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String listItemStyleName = entity.getListItemStyleName();
        if (listItemStyleName != null) {
            stmt.bindString(4, listItemStyleName);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(5, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActivitiesSearchFilter readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same mapping works
        // when other columns come first; each NULL column becomes a null field.
        ActivitiesSearchFilter entity = new ActivitiesSearchFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // listItemStyleName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivitiesSearchFilter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setListItemStyleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // sort was bound as a long and is read back with getInt to fit its Integer field.
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ActivitiesSearchFilter entity, long rowId) {
        // The rowId from the insert becomes the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivitiesSearchFilter entity) {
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

}
