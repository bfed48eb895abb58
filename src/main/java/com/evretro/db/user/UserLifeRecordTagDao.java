/*
 * Stores TagRecord entities in the tb_user_life_record_tag table through greenDAO's AbstractDao.
 * createTable builds the table and its TAG_ID index, and addMissingColumns either creates the
 * table or appends the column definitions an existing table lacks. On writes, bindValues fills
 * statement positions 1 to 5 from the entity; on reads, readEntity takes the same fields from
 * cursor columns offset to offset+4. updateKeyAfterInsert hands the generated row id back to the
 * entity. The column order in the SQL, the bind positions, the cursor offsets and the Properties
 * ordinals all have to stay in step.
 */
package com.evretro.db.user;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.TagRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserLifeRecordTagDao extends AbstractDao<TagRecord,Long> {


    /**
     * The ALTER statements in addMissingColumns use this name, while createTable spells the table
     * name out literally, so a rename has to change both places.
     */
    public static final String TABLENAME = "tb_user_life_record_tag";



    public UserLifeRecordTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both CREATE TABLE and CREATE INDEX, so a call with true on an
        // existing schema changes nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "\"tb_user_life_record_tag\" (\"_id\" INTEGER PRIMARY KEY ,\"TAG_ID\" TEXT UNIQUE ,\"ICON_URL\" TEXT NOT NULL ,\"SEL_ICON_URL\" TEXT,\"NAME\" TEXT NOT NULL );");
        db.execSQL("CREATE INDEX " + constraint
                + "IDX_tb_user_life_record_tag_TAG_ID ON tb_user_life_record_tag (\"TAG_ID\");");
    }


    // Creates the table when no column list is given, otherwise adds the columns not yet present
    public static void addMissingColumns(SQLiteDatabase db, int oldVersion, int newVersion, List<String> columns) {
        if (columns == null)
            createTable(db, true);
        else {
            // These definitions have to match createTable's column list word for word, because any
            // entry that survives the filtering below is appended to the table as written.
            String[] colDefs = {"\"_id\" INTEGER PRIMARY KEY","\"TAG_ID\" TEXT UNIQUE","\"ICON_URL\" TEXT NOT NULL","\"SEL_ICON_URL\" TEXT","\"NAME\" TEXT NOT NULL"};

            int i;
            List<String> colDefList = new ArrayList<>(Arrays.asList(colDefs));
            for (i = 0; i < columns.size(); i++) {
                // For example, existing columns _id, TAG_ID and NAME strip three entries and leave
                // the ICON_URL and SEL_ICON_URL definitions, which the next loop adds with two
                // ALTER statements.
                removeMatchingColumn(columns.get(i), colDefList);
            }
            for (i = 0; i < colDefList.size(); i++) {
                db.execSQL("ALTER TABLE \"" + TABLENAME + "\" ADD COLUMN " + colDefList.get(i));
            }
        }
    }

    /**
     * Removes only the first definition whose text contains the column name as a substring, and
     * leaves the list unchanged when no definition contains it.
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

        // Returns null rather than 0 when _id is NULL, so a row without a key can be told apart
        // from key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TagRecord entity) {
        // The statement is reused for each entity, so stale values must be cleared; otherwise a
        // null field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, position 1 stays unbound and SQLite assigns the INTEGER PRIMARY KEY
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(2, tagId);
        }
        // ICON_URL and NAME are NOT NULL columns, so they are bound without a check, and the
        // entity must carry non-null values for them.
        stmt.bindString(3, entity.getIconUrl());

        String selIconUrl = entity.getSelIconUrl();
        if (selIconUrl != null) {
            stmt.bindString(4, selIconUrl);
        }
        stmt.bindString(5, entity.getName());
    }
    
    @Override
    public TagRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a cursor whose row holds other columns before
        // these; only the nullable columns are checked with isNull.
        TagRecord entity = new TagRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tagId
            cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // selIconUrl
            cursor.getString(offset + 4) // name
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TagRecord entity, int offset) {
        // Fills an existing instance from the row, in the same column order as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.getString(offset + 2));
        entity.setSelIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.getString(offset + 4));
    }
    
    @Override
    protected Long updateKeyAfterInsert(TagRecord entity, long rowId) {
        // Writes the SQLite row id back into the entity, so later updates and deletes through this
        // DAO can find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TagRecord entity) {
        return entity!=null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    
    /**
     * Each ordinal equals the cursor column index, the true flag marks _id as the primary key, and
     * the last argument is the column name used when building queries.
     */
    public static class Properties{
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property tagId = new Property(1, String.class, "tagId", false, "TAG_ID");
        public final static Property iconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property selIconUrl = new Property(3, String.class, "selIconUrl", false, "SEL_ICON_URL");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
    }

}
