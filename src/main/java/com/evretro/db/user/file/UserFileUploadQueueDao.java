/*
 * Stores ActivityInfo entities in tb_user_file_upload_queue, where each row holds the fields of
 * one file entry: owner uid, child id, file key, upload type, an image flag, path, size,
 * modification and taken times, MIME type, and optional latitude, longitude and duration.
 * createTable builds the table with indexes on UID, CHILD_ID and UPLOAD_TYPE, and
 * addMissingColumns creates it or appends the columns an existing table lacks. bindValues writes
 * the fourteen fields to statement positions 1 to 14, and both readEntity forms read them from
 * cursor columns offset to offset+13. updateKeyAfterInsert stores the generated row id in the
 * entity. Eleven of the columns are NOT NULL, and they are bound and read without null checks;
 * only id, lat, lng and duration are treated as nullable.
 */
package com.evretro.db.user.file;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserFileUploadQueueDao extends AbstractDao<com.evretro.db.model.activity.ActivityInfo,Long> {


    /**
     * The ALTER statements in addMissingColumns use this constant, while createTable writes the
     * same name literally, so the two must agree.
     */
    public static final String TABLENAME = "tb_user_file_upload_queue";


    public UserFileUploadQueueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix goes on the CREATE TABLE and on all three CREATE INDEX statements, so a
        // repeated call with true leaves an existing table and its indexes alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "\"tb_user_file_upload_queue\" (\"_id\" INTEGER PRIMARY KEY ,\"UID\" INTEGER NOT NULL ,\"CHILD_ID\" INTEGER NOT NULL ,\"FILE_KEY\" TEXT NOT NULL ,\"UPLOAD_TYPE\" TEXT NOT NULL ,\"IMAGE\" INTEGER NOT NULL ,\"FILE_PATH\" TEXT NOT NULL ,\"SIZE\" INTEGER NOT NULL ,\"LAST_MODIFIED_TIME\" INTEGER NOT NULL ,\"TAKEN_TIME\" INTEGER NOT NULL ,\"MIME_TYPE\" TEXT NOT NULL ,\"LAT\" REAL,\"LNG\" REAL,\"DURATION\" INTEGER);");
        // UID, CHILD_ID and UPLOAD_TYPE each get their own single-column index, which speeds up
        // lookups that filter on one of these columns.
        db.execSQL("CREATE INDEX " + constraint
                + "IDX_tb_user_file_upload_queue_UID ON tb_user_file_upload_queue (\"UID\");");
        db.execSQL("CREATE INDEX " + constraint
                + "IDX_tb_user_file_upload_queue_CHILD_ID ON tb_user_file_upload_queue (\"CHILD_ID\");");
        db.execSQL("CREATE INDEX " + constraint
                + "IDX_tb_user_file_upload_queue_UPLOAD_TYPE ON tb_user_file_upload_queue (\"UPLOAD_TYPE\");");
    }


    // Creates the table when no column list is given, otherwise adds the columns not yet present
    public static void addMissingColumns(SQLiteDatabase db, int oldVersion, int newVersion, List<String> columns) {
        if (columns == null)
            createTable(db, true);
        else {
            // The order and text must match createTable's columns exactly, because surviving
            // entries are passed straight to ALTER TABLE ADD COLUMN.
            String[] colDefs = {"\"_id\" INTEGER PRIMARY KEY","\"UID\" INTEGER NOT NULL","\"CHILD_ID\" INTEGER NOT NULL","\"FILE_KEY\" TEXT NOT NULL","\"UPLOAD_TYPE\" TEXT NOT NULL","\"IMAGE\" INTEGER NOT NULL","\"FILE_PATH\" TEXT NOT NULL","\"SIZE\" INTEGER NOT NULL","\"LAST_MODIFIED_TIME\" INTEGER NOT NULL","\"TAKEN_TIME\" INTEGER NOT NULL","\"MIME_TYPE\" TEXT NOT NULL","\"LAT\" REAL","\"LNG\" REAL","\"DURATION\" INTEGER"};

            int i;
            List<String> colDefList = new ArrayList<>(Arrays.asList(colDefs));
            for (i = 0; i < columns.size(); i++) {
                // For example, if the table already has the eleven columns from _id through
                // MIME_TYPE, those entries are removed and LAT, LNG and DURATION remain, so three
                // columns are added in that order.
                removeMatchingColumn(columns.get(i), colDefList);
            }
            for (i = 0; i < colDefList.size(); i++) {
                db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + colDefList.get(i));
            }
        }
    }

    /**
     * Drops the first definition containing the given name as a substring, and only that one; a
     * name with no match changes nothing.
     */
    private static void removeMatchingColumn(String pattern, List<String> defs) {
        int i;
        int colindex = -1;
        for (i = 0; i < defs.size(); i++) {
            if (defs.get(i).contains(pattern)) {
                colindex = i;
                break;
            }
        }
        if (colindex != -1)
            defs.remove(colindex);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the 0 that getLong would produce.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, com.evretro.db.model.activity.ActivityInfo entity) {
        // Without clearing, the optional positions 1, 12, 13 and 14 would keep the previous
        // entity's values whenever the current entity has null there.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite generates the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
        // Positions 2 to 11 are bound without checks because their columns are NOT NULL; the
        // entity's string fields here must be non-null.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getChildId());
        stmt.bindString(4, entity.getFileKey());
        stmt.bindString(5, entity.getUploadType());
        // The boolean is stored as INTEGER 1 or 0, and readEntity turns it back with a non-zero
        // test.
        stmt.bindLong(6, entity.isImage() ? 1L: 0L);
        stmt.bindString(7, entity.getFilePath());
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getLastModifiedTime());
        stmt.bindLong(10, entity.getTakenTime());
        stmt.bindString(11, entity.getMimeType());
     
        // A null latitude or longitude leaves its REAL column NULL.
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(12, lat);
        }
     
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(13, lng);
        }
 
        // typeId holds the duration, and null leaves position 14 unbound so DURATION stays NULL.
        Long typeId = entity.getDuration();
        if (typeId != null) {
            stmt.bindLong(14, typeId);
        }
    }
    
    @Override
    public com.evretro.db.model.activity.ActivityInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the table's column order starting at offset; only columns 0, 11, 12 and
        // 13 are tested with isNull, matching the nullable columns in the schema.
        com.evretro.db.model.activity.ActivityInfo entity = new com.evretro.db.model.activity.ActivityInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // childId
            cursor.getString(offset + 3), // fileKey
            cursor.getString(offset + 4), // uploadType
            cursor.getShort(offset + 5) != 0, // image
            cursor.getString(offset + 6), // filePath
            cursor.getLong(offset + 7), // size
            cursor.getLong(offset + 8), // lastModifiedTime
            cursor.getLong(offset + 9), // takenTime
            cursor.getString(offset + 10), // mimeType
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // lat
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // lng
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // duration
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, com.evretro.db.model.activity.ActivityInfo entity, int offset) {
        // Refreshes an existing instance field by field from the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setChildId(cursor.getLong(offset + 2));
        entity.setFileKey(cursor.getString(offset + 3));
        entity.setUploadType(cursor.getString(offset + 4));
        entity.setImage(cursor.getShort(offset + 5) != 0);
        entity.setFilePath(cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setLastModifiedTime(cursor.getLong(offset + 8));
        entity.setTakenTime(cursor.getLong(offset + 9));
        entity.setMimeType(cursor.getString(offset + 10));
        entity.setLat(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setLng(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setDuration(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }
    
    @Override
    protected Long updateKeyAfterInsert(com.evretro.db.model.activity.ActivityInfo entity, long rowId) {
        // Puts the assigned row id into the entity, so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(com.evretro.db.model.activity.ActivityInfo entity) {
        // Gives null for a null entity as well as for an entity that has not been inserted yet.
        return entity!=null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each ordinal equals the cursor column index. Primitive types such as long.class and
     * boolean.class mark the NOT NULL columns, while boxed Long and Double mark the nullable ones.
     */
    public static class Properties{
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property childId = new Property(2, long.class, "childId", false, "CHILD_ID");
        public final static Property fileKey = new Property(3, String.class, "fileKey", false, "FILE_KEY");
        public final static Property uploadType = new Property(4, String.class, "uploadType", false, "UPLOAD_TYPE");
        public final static Property image = new Property(5, boolean.class, "image", false, "IMAGE");
        public final static Property filePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property lastModifiedTime = new Property(8, long.class, "lastModifiedTime", false, "LAST_MODIFIED_TIME");
        public final static Property takenTime = new Property(9, long.class, "takenTime", false, "TAKEN_TIME");
        public final static Property mimeType = new Property(10, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property lat = new Property(11, Double.class, "lat", false, "LAT");
        public final static Property lng = new Property(12, Double.class, "lng", false, "LNG");
        public final static Property duration = new Property(13, Long.class, "duration", false, "DURATION");
    }
}
