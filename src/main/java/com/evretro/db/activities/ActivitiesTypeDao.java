/*
 * Persists ActivitiesType objects in tb_activities_type through greenDAO's AbstractDao. Static
 * createTable and upgradeTable build the schema, bindEntity and readEntity convert between objects
 * and rows, and the untyped overrides forward to the typed methods. Each row has two identifiers:
 * the _id primary key, held in the entity's activity id, and a separate TYPE_ID that is unique and
 * indexed. NAME is NOT NULL, so unlike the other columns it is bound and read without a null
 * check.
 */
package com.evretro.db.activities;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.activities.entity.ActivitiesType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivitiesTypeDao extends AbstractDao<ActivitiesType, Long> {

    public static final String TABLENAME = "tb_activities_type";

    public static class Properties {
        /**
         * Ordinals match cursor offsets; bind slots are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, Long.class, "typeId", false, "TYPE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
    }

    public ActivitiesTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Applied to both the table and the TYPE_ID index, so calling with true on an existing
        // schema changes nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE_ID\" INTEGER UNIQUE ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"SORT\" INTEGER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_TYPE_ID ON " + TABLENAME + " (\"TYPE_ID\");");
    }

    protected void bindEntity(SQLiteStatement stmt, ActivitiesType entity) {
        // Clearing matters because a null id, typeId or sort leaves its slot unbound, which SQLite
        // stores as NULL. A null id then gets a generated key.
        stmt.clearBindings();

        Long id = entity.getActivityId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(2, typeId);
        }

        // The entity's type name must be non-null here, to match the NOT NULL column; there is no
        // skip path as there is for the other fields.
        stmt.bindString(3, entity.getTypeName());

        Integer sort = entity.getSortOrder();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
    }

    public Long idOf(ActivitiesType entity) {
        if(entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // Key read from the first column of the entity's block; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public ActivitiesType readEntity(Cursor cursor, int offset) {
        // Name is read directly because the column cannot hold NULL. The other three columns go
        // through isNull, so absent values stay null.
        return new ActivitiesType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // typeId
                cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sort
        );
    }

    @Override
    protected void readEntity(Cursor cursor, ActivitiesType entity, int offset) {
        entity.setActivityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeName(cursor.getString(offset + 2));
        entity.setSortOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }
    
    protected Long updateKey(ActivitiesType entity, long rowId) {
        // The generated row id goes into the activity id field, which is the one bound to _id, not
        // into typeId.
        entity.setActivityId(rowId);
        return rowId;
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // Untyped overrides that delegate to the typed methods above.
    @Override
    public Long getKey(ActivitiesType entity) {
        return idOf(entity);
    }

    @Override
    protected Long updateKeyAfterInsert(ActivitiesType entity, long rowId) {
        return updateKey(entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivitiesType entity) {
        bindEntity(stmt, entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    /**
     * Creates the table if it is missing, otherwise adds the columns it does not have yet.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> tableInfo){
        // No column info means the table is absent, so it is created instead of altered.
        if (tableInfo == null){
            createTable(db, true);
        }else {
            // Definitions this DAO expects; those matched by a tableInfo entry are dropped, and
            // the rest are added.
            String[] tbNames = {"\"_id\" INTEGER PRIMARY KEY","\"TYPE_ID\" INTEGER UNIQUE","\"NAME\" TEXT NOT NULL","\"SORT\" INTEGER"};
            List<String> currentTable = new ArrayList<>(Arrays.asList(tbNames));
            int size = tableInfo.size();
            // Example: with only _id, TYPE_ID and NAME present, just "SORT" INTEGER remains after
            // this loop.
            for (int i = 0; i < size; i++) {
                removeColumnMatching(tableInfo.get(i), currentTable);
            }
            for (int i = 0; i < currentTable.size(); i++) {
                String column = currentTable.get(i);
                db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + column);
            }
        }
    }

    /**
     * The first substring match wins and only that one definition is removed, so each tableInfo
     * entry cancels at most one expected column.
     */
    private static void removeColumnMatching(String columnInfo, List<String> columnList) {
        int index = -1;
        for (int i = 0; i < columnList.size(); i++) {
            if (columnList.get(i).contains(columnInfo)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            columnList.remove(index);
        }
    }
}
