/*
 * Maps FileUploadedRecord entities to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable builds the table and a unique index on
 * FILE_KEY, and upgradeTable either creates the table or appends the columns a caller reports as
 * absent. bindValues writes an entity into a statement, and the readEntity and readKey methods
 * read a cursor row back. All of them use the column positions that Properties fixes, so those
 * positions must match the CREATE statement.
 */
package com.evretro.db.file;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.file.entity.FileUploadedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DAO for table "tb_file_uploaded_record".
 */
public class FileUploadedRecordDao extends AbstractDao<FileUploadedRecord, Long> {

    public static final String TABLENAME = "tb_file_uploaded_record";

    /**
     * Properties of entity FileUploadedRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor position relative to offset, and ordinal plus one is the parameter
         * index bindValues uses; the true flag marks id, stored in column _id, as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property fileKey = new Property(1, String.class, "fileKey", false, "FILE_KEY");
        public final static Property uri = new Property(2, String.class, "uri", false, "URI");
    }

    public FileUploadedRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix applies to both the table and the index, so with ifNotExists a repeat call
        // leaves an existing schema alone, while without it SQLite rejects the second CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tb_file_uploaded_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_KEY\" TEXT NOT NULL ," + // 1: fileKey
                "\"URI\" TEXT NOT NULL );"); // 2: uri
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_tb_file_uploaded_record_FILE_KEY" +
                " ON tb_file_uploaded_record" +
                " (\"FILE_KEY\");");
    }

    /**
     * Creates the table if no column list is given, else adds every column
     * definition that no name in the list matches.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> newColumnList) {

        if (newColumnList == null) {
            createTable(db, true);
        } else {
            List<String> columnDefinitions = Arrays.asList
                    (
                            "\"_id\" INTEGER PRIMARY KEY",
                            "\"FILE_KEY\" TEXT NOT NULL",
                            "\"URI\" TEXT NOT NULL"
                    );
            // Arrays.asList gives a fixed-size view, so removing entries needs this ArrayList
            // copy.
            List<String> needToAddColumn = new ArrayList<>(columnDefinitions);

            int size = newColumnList.size();
            for(int i = 0; i<size; i++){
                // Each reported name strikes at most one definition; for example ["_id",
                // "FILE_KEY"] leaves only the URI definition, so the next loop runs one ALTER
                // TABLE.
                removeColumnDefinition(newColumnList.get(i),needToAddColumn);
            }
            size = needToAddColumn.size();
            for(int i = 0; i<size; i++){
                db.execSQL("ALTER TABLE "
                        + "\"tb_file_uploaded_record\""
                        + " ADD COLUMN " + needToAddColumn.get(i));
            }
        }
    }

    /**
     * Drops the first definition, in list order, whose text contains the column name as a
     * case-sensitive substring; at most one entry goes per call, and a name that matches nothing
     * changes nothing.
     */
    private static void removeColumnDefinition(String column, List<String> columnsDefinitions)
    {
        int matchIndex = -1;
        int size = columnsDefinitions.size();
        for(int i=0; i<size; i++) {
            String columnDefinition = columnsDefinitions.get(i);
            if(columnDefinition.contains(column)){
                matchIndex = i;
                break;
            }
        }

        if(matchIndex!=-1){
            columnsDefinitions.remove(matchIndex);
        }
    }

    protected void bindValues(SQLiteStatement stmt, FileUploadedRecord entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL after clearBindings, so SQLite picks the row id for
        // this INTEGER PRIMARY KEY column; the local path then goes to FILE_KEY and the remote URL
        // to URI, both NOT NULL columns.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getLocalPath());
        stmt.bindString(3, entity.getRemoteUrl());
    }

    public Long getKey(FileUploadedRecord entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public FileUploadedRecord readEntity(Cursor cursor, int offset) {
        // Only id is null-checked, because the two text columns are NOT NULL in the table
        // createTable builds; each index is offset plus the ordinal.
        FileUploadedRecord entity = new FileUploadedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fileKey
            cursor.getString(offset + 2) // uri
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileUploadedRecord entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalPath(cursor.getString(offset + 1));
        entity.setRemoteUrl(cursor.getString(offset + 2));
    }

    /**
     * _id is declared INTEGER PRIMARY KEY and so aliases SQLite's rowid, which makes the insert's
     * rowId the stored key; it is written back into the entity.
     */
    protected Long updateKeyAfterInsert(FileUploadedRecord entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
