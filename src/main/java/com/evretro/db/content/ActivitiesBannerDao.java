/*
 * Maps rows of tb_activities_banner, with a row id key and three text columns (image, detail id,
 * banner type), to ActivitiesBanner objects for greenDAO. createTable and upgradeTable are static
 * and run SQL directly on a SQLiteDatabase. The overrides are the AbstractDao callbacks that bind
 * an entity into a statement, build or refill one from a cursor, and store the generated row id.
 * The Property ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets all
 * follow the same four-column order.
 */
package com.evretro.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.content.ActivitiesBanner;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * DAO for table "tb_activities_banner".
*/
public class ActivitiesBannerDao extends AbstractDao<ActivitiesBanner, Long> {

    public static final String TABLENAME = "tb_activities_banner";

    /**
     * Properties of entity ActivitiesBanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column read at offset + n and bound at index n + 1.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property imageProperty = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property detailIdProperty = new Property(2, String.class, "detailId", false, "DETAIL_ID");
        public final static Property bannerTypeProperty = new Property(3, String.class, "bannerType", false, "BANNER_TYPE");
    }


    public ActivitiesBannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only a table is created, with no index, so the prefix affects just this statement;
        // without the prefix, an existing table makes the call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tb_activities_banner\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE\" TEXT," + // 1: image
                "\"DETAIL_ID\" TEXT," + // 2: detailId
                "\"BANNER_TYPE\" TEXT);"); // 3: bannerType
    }
    /** 表升级 */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> lastVersionSplit) {
        // With no earlier column list, the table is just created if absent.
        if(lastVersionSplit == null) {
            createTable(db,true);
            return;
        }
        //将目前版本的列生成一个数组
        List<String> sqlColumnsList = new ArrayList<>(Arrays.asList("\"_id\" INTEGER PRIMARY KEY",
        "\"IMAGE\" TEXT",
        "\"DETAIL_ID\" TEXT",
        "\"BANNER_TYPE\" TEXT"));
        // Each earlier column string removes the first current definition containing it; earlier
        // columns _id and IMAGE, for example, leave DETAIL_ID TEXT and BANNER_TYPE TEXT, which the
        // loop below adds as two ALTER statements.
        for (String column : lastVersionSplit) {
            removeColumn(column, sqlColumnsList);
        }
        //清除之后，仍然存在于列表中的，将执行添加列操作
        int listSize = sqlColumnsList.size();
        for (int i = 0; i < listSize; i++) {
            db.execSQL("ALTER TABLE \"tb_activities_banner\" ADD COLUMN " + sqlColumnsList.get(i));
        }
    }


    /**
     * Returns after removing at most one entry; a string found in no definition leaves the list
     * unchanged.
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
    protected void bindValues(SQLiteStatement stmt, ActivitiesBanner entity) {
        // Cleared because the statement is reused; any null field below then stays unbound and is
        // stored as NULL.
        stmt.clearBindings();
 
        // The key column is filled from getId and read back through setId.
        Long id = entity.getId();
        if (id != null) {
            // When id is null, the _id parameter stays unbound, so the INTEGER PRIMARY KEY gets a
            // new row id from SQLite on insert.
            stmt.bindLong(1, id);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(3, detailId);
        }
 
        String bannerType = entity.getBannerType();
        if (bannerType != null) {
            stmt.bindString(4, bannerType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActivitiesBanner readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so this works when the entity's columns follow
        // others in the row; NULL columns become null fields.
        ActivitiesBanner entity = new ActivitiesBanner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // bannerType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivitiesBanner entity, int offset) {
        // Refills an existing object, overwriting all four fields, with null where a column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetailId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ActivitiesBanner entity, long rowId) {
        // The inserted row id is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivitiesBanner entity) {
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
