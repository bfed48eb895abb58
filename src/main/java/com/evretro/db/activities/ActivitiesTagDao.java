/*
 * Maps ActivitiesTag objects to rows of tb_activities_tag through greenDAO's AbstractDao.
 * createTable and upgradeTable shape the schema. bindEntity fills insert and update statements,
 * while readEntity and readId rebuild objects from a cursor, starting at a column offset. The
 * untyped overrides near the end are what AbstractDao calls, and each forwards to a typed method
 * here. Column order is shared by the Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets, so all of them must change together.
 */
package com.evretro.db.activities;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.activities.entity.ActivitiesTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动标签DAO
 */
public class ActivitiesTagDao extends AbstractDao<ActivitiesTag, Long> {

    public static final String TABLENAME = "tb_activities_tag";

    /**
     * Properties of entity ActivitiesTag.<br/>
     * 活动标签实体属性
     */
    public static class Properties {
        /**
         * Ordinal N is cursor offset N and bind slot N+1, as readEntity and bindEntity use them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(2, Integer.class, "sort", false, "SORT");
    }

    public ActivitiesTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.<br/>
     * 创建数据表
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is reused for the index, so with ifNotExists both statements tolerate an
        // existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id

                "\"NAME\" TEXT UNIQUE ," + // 1: name
                "\"SORT\" INTEGER);"); // 2: sort
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_NAME ON " + TABLENAME + " (\"NAME\");");
    }

    protected void bindEntity(SQLiteStatement stmt, ActivitiesTag entity) {
        // Null fields below are skipped rather than bound, so earlier values must be cleared
        // first. An unbound slot becomes NULL, which lets SQLite assign the id.
        stmt.clearBindings();

        Long id = entity.getTagId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getTagName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer sort = entity.getSortOrder();
        if (sort != null) {
            stmt.bindLong(3, sort);
        }
    }

    public Long idOf(ActivitiesTag entity) {
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // A NULL key column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public ActivitiesTag readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL comes back as null instead of
        // whatever the typed getter returns for it.
        ActivitiesTag entity = new ActivitiesTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // sort
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ActivitiesTag entity, int offset) {
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    protected Long updateKey(ActivitiesTag entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so later updates or deletes by key reach
        // this row.
        entity.setTagId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // Untyped overrides that delegate to the typed methods above.
    @Override
    public Long getKey(ActivitiesTag entity) {
        return idOf(entity);
    }

    @Override
    protected Long updateKeyAfterInsert(ActivitiesTag entity, long rowId) {
        return updateKey(entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivitiesTag entity) {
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
        // A null tableInfo is treated as a missing table.
        if (tableInfo == null){
            createTable(db, true);
        }else {
            // Expected column definitions; whatever survives the matching below is absent from the
            // table.
            String[] tbName = {"\"_id\" INTEGER PRIMARY KEY","\"NAME\" TEXT UNIQUE","\"SORT\" INTEGER"};
            List<String> currentTable = new ArrayList<>(Arrays.asList(tbName));
            int size = tableInfo.size();
            // Example: entries matching _id and NAME strike out those two definitions, leaving
            // only the SORT one to add.
            for (int i = 0; i < size; i++) {
                removeColumnMatching(tableInfo.get(i), currentTable);
            }
            for (int i = 0; i < currentTable.size(); i++) {
                String column = currentTable.get(i);
                // Each leftover definition, constraints included, is appended in its own ALTER
                // TABLE statement.
                db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + column);
            }
        }
    }

    /**
     * Removes only the first definition that contains columnInfo as a substring. With no match the
     * list stays as it is, so table columns unknown to this DAO are ignored.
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
