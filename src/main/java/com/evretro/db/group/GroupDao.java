/*
 * Maps PhotoRecord entities to rows of the 24-column tb_group SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the table. upgradeTable
 * either creates it or appends the columns a caller reports as absent, using
 * removeColumnDefinition to filter its definition list. bindValues writes an entity into a
 * statement and skips null fields, and both readEntity forms null-check every column, so any field
 * can round-trip as null. Booleans are stored as 1 or 0 and the Date as epoch milliseconds, and
 * every conversion relies on the positions that Properties fixes.
 */
package com.evretro.db.group;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.model.group.PhotoRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "tb_group".
 */
public class GroupDao extends AbstractDao<PhotoRecord, Long> {

    public static final String TABLENAME = "tb_group";

    /**
     * Properties of entity PhotoRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 23 are cursor positions relative to offset and, plus one, the bind
         * indexes; every type is boxed, matching columns declared without NOT NULL.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property typeId = new Property(4, Long.class, "typeId", false, "TYPE_ID");
        public final static Property intro = new Property(5, String.class, "intro", false, "INTRO");
        public final static Property tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property needVerify = new Property(7, Boolean.class, "needVerify", false, "NEED_VERIFY");
        public final static Property chatGroupId = new Property(8, String.class, "chatGroupId", false, "CHAT_GROUP_ID");
        public final static Property creatorId = new Property(9, Long.class, "creatorId", false, "CREATOR_ID");
        public final static Property createTime = new Property(10, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property memberCount = new Property(11, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property favoriteArticleCount = new Property(12, Integer.class, "favoriteArticleCount", false, "FAVORITE_ARTICLE_COUNT");
        public final static Property activitiesCount = new Property(13, Integer.class, "activitiesCount", false, "ACTIVITIES_COUNT");
        public final static Property createdByActivities = new Property(14, Boolean.class, "createdByActivities", false, "CREATED_BY_ACTIVITIES");
        public final static Property source = new Property(15, String.class, "source", false, "SOURCE");
        public final static Property recommend = new Property(16, Boolean.class, "recommend", false, "RECOMMEND");
        public final static Property lat = new Property(17, Double.class, "lat", false, "LAT");
        public final static Property lng = new Property(18, Double.class, "lng", false, "LNG");
        public final static Property addr = new Property(19, String.class, "addr", false, "ADDR");
        public final static Property addrDetail = new Property(20, String.class, "addrDetail", false, "ADDR_DETAIL");
        public final static Property addrName = new Property(21, String.class, "addrName", false, "ADDR_NAME");
        public final static Property activitiesId = new Property(22, Long.class, "activitiesId", false, "ACTIVITIES_ID");
        public final static Property silenceMode = new Property(23, Boolean.class, "silenceMode", false, "SILENCE_MODE");
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID carries a UNIQUE constraint and also gets the non-unique index below; Boolean
        // fields are stored as INTEGER, the Date as INTEGER and the two Double fields as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER UNIQUE ," + // 1: groupId
                "\"NAME\" TEXT," + // 2: name
                "\"ICON\" TEXT," + // 3: icon
                "\"TYPE_ID\" INTEGER," + // 4: typeId
                "\"INTRO\" TEXT," + // 5: intro
                "\"TAGS\" TEXT," + // 6: tags
                "\"NEED_VERIFY\" INTEGER," + // 7: needVerify
                "\"CHAT_GROUP_ID\" TEXT," + // 8: chatGroupId
                "\"CREATOR_ID\" INTEGER," + // 9: creatorId
                "\"CREATE_TIME\" INTEGER," + // 10: createTime
                "\"MEMBER_COUNT\" INTEGER," + // 11: memberCount
                "\"FAVORITE_ARTICLE_COUNT\" INTEGER," + // 12: favoriteArticleCount
                "\"ACTIVITIES_COUNT\" INTEGER," + // 13: activitiesCount
                "\"CREATED_BY_ACTIVITIES\" INTEGER," + // 14: createdByActivities
                "\"SOURCE\" TEXT," + // 15: source
                "\"RECOMMEND\" INTEGER," + // 16: recommend
                "\"LAT\" REAL," + // 17: lat
                "\"LNG\" REAL," + // 18: lng
                "\"ADDR\" TEXT," + // 19: addr
                "\"ADDR_DETAIL\" TEXT," + // 20: addrDetail
                "\"ADDR_NAME\" TEXT," + // 21: addrName
                "\"ACTIVITIES_ID\" INTEGER," + // 22: activitiesId
                "\"SILENCE_MODE\" INTEGER);"); // 23: silenceMode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_tb_group_GROUP_ID" +
                " ON tb_group" +
                " (\"GROUP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_group\"";
        db.execSQL(sql);
    }

    /**
     * Removes the first definition in list order whose text contains column. Matching is by
     * substring, so NAME is also contained in the ADDR_NAME entry, but the NAME entry comes
     * earlier and is the one taken. At most one entry goes per call.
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

    /**
     * Creates the table if no column list is given, else adds every column
     * definition that no name in the list matches.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> newColumnList) {

        // With no column list the whole table is created, using IF NOT EXISTS so that an existing
        // table is kept.
        if (newColumnList == null) {
            createTable(db, true);
        } else {

            // Same order and types as createTable but without separators, so each entry can follow
            // ADD COLUMN directly.
            List<String> columnDefinitions = Arrays.asList
                    (
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"GROUP_ID\" INTEGER UNIQUE",
                    "\"NAME\" TEXT",
                    "\"ICON\" TEXT",
                    "\"TYPE_ID\" INTEGER",
                    "\"INTRO\" TEXT",
                    "\"TAGS\" TEXT",
                    "\"NEED_VERIFY\" INTEGER",
                    "\"CHAT_GROUP_ID\" TEXT",
                    "\"CREATOR_ID\" INTEGER",
                    "\"CREATE_TIME\" INTEGER",
                    "\"MEMBER_COUNT\" INTEGER",
                    "\"FAVORITE_ARTICLE_COUNT\" INTEGER",
                    "\"ACTIVITIES_COUNT\" INTEGER",
                    "\"CREATED_BY_ACTIVITIES\" INTEGER",
                    "\"SOURCE\" TEXT",
                    "\"RECOMMEND\" INTEGER",
                    "\"LAT\" REAL",
                    "\"LNG\" REAL",
                    "\"ADDR\" TEXT",
                    "\"ADDR_DETAIL\" TEXT",
                    "\"ADDR_NAME\" TEXT",
                    "\"ACTIVITIES_ID\" INTEGER",
                    "\"SILENCE_MODE\" INTEGER"
                    );
            // ArrayList copy, because entries are removed and the Arrays.asList view is
            // fixed-size.
            List<String> needToAddColumn = new ArrayList<>(columnDefinitions);

            int size = newColumnList.size();
            for(int i = 0; i<size; i++){
                // Example: the other 23 column names, in table order, strike 23 entries and leave
                // only "SILENCE_MODE" INTEGER, so one ALTER TABLE runs.
                removeColumnDefinition(newColumnList.get(i),needToAddColumn);
            }
            size = needToAddColumn.size();
            // Adds the remaining definitions one ALTER TABLE at a time, in declaration order.
            for(int i = 0; i<size; i++){
                db.execSQL("ALTER TABLE "
                        + "\"tb_group\""
                        + " ADD COLUMN " + needToAddColumn.get(i));
            }

        }
    }

    protected void bindValues(SQLiteStatement stmt, PhotoRecord entity) {
        // Clearing first is required because the null fields below are skipped rather than bound;
        // a reused statement would otherwise keep the previous entity's value at that index
        // instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY on insert.
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // GROUP_ID is UNIQUE, so a second row with the same non-null group id fails a plain
        // insert, while several rows may leave it NULL.
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(5, typeId);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(6, intro);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }
 
        // Booleans become 1 for true and 0 for false; readEntity turns any non-zero value back
        // into true, so true is stored as 1 and read back as true.
        Boolean needVerify = entity.getNeedVerify();
        if (needVerify != null) {
            stmt.bindLong(8, needVerify ? 1L: 0L);
        }
 
        String chatGroupId = entity.getChatGroupId();
        if (chatGroupId != null) {
            stmt.bindString(9, chatGroupId);
        }
 
        Long creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindLong(10, creatorId);
        }
 
        // The Date is stored as its getTime() milliseconds; for example, the epoch itself binds as
        // 0 and reads back as new Date(0).
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.getTime());
        }
 
        // Integer values widen without loss to the long that bindLong takes, and readEntity
        // narrows them back with getInt.
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(12, memberCount);
        }
 
        Integer favoriteArticleCount = entity.getFavoriteArticleCount();
        if (favoriteArticleCount != null) {
            stmt.bindLong(13, favoriteArticleCount);
        }
 
        Integer activitiesCount = entity.getActivitiesCount();
        if (activitiesCount != null) {
            stmt.bindLong(14, activitiesCount);
        }
 
        Boolean createdByActivities = entity.getCreatedByActivities();
        if (createdByActivities != null) {
            stmt.bindLong(15, createdByActivities ? 1L: 0L);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(16, source);
        }
 
        Boolean recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindLong(17, recommend ? 1L: 0L);
        }
 
        // Coordinates go to REAL columns through bindDouble and come back through getDouble.
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(18, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(19, lng);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(20, addr);
        }
 
        String addrDetail = entity.getAddrDetail();
        if (addrDetail != null) {
            stmt.bindString(21, addrDetail);
        }
 
        String addrName = entity.getAddrName();
        if (addrName != null) {
            stmt.bindString(22, addrName);
        }
 
        Long activitiesId = entity.getActivitiesId();
        if (activitiesId != null) {
            stmt.bindLong(23, activitiesId);
        }
 
        // The last parameter, index 24, is ordinal 23 plus one; a new column must extend this
        // sequence, the CREATE statement and both readEntity forms together.
        Boolean silenceMode = entity.getSilenceMode();
        if (silenceMode != null) {
            stmt.bindLong(24, silenceMode ? 1L: 0L);
        }
    }

    /**
     * Returns the record id, or null for a null entity; updateKeyAfterInsert fills the id in after
     * an insert.
     */
    public Long getKey(PhotoRecord entity) {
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

    public PhotoRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 23 into the constructor in ordinal order. Each column
        // is null-checked, and boolean columns use getShort != 0, so a stored 1 gives true and 0
        // gives false.
        PhotoRecord entity = new PhotoRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // typeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // intro
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tags
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // needVerify
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chatGroupId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // creatorId
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // memberCount
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // favoriteArticleCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // activitiesCount
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // createdByActivities
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // source
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // recommend
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // lat
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // lng
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // addr
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // addrDetail
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // addrName
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // activitiesId
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0 // silenceMode
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PhotoRecord entity, int offset) {
        // Refreshes an existing entity in place and assigns every field, so a NULL column clears
        // any value the entity held before.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIntro(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNeedVerify(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setChatGroupId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatorId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Rebuilds the Date from the stored milliseconds, the inverse of createTime.getTime() in
        // bindValues.
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setMemberCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFavoriteArticleCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setActivitiesCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCreatedByActivities(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setSource(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecommend(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        // The isNull check keeps a missing coordinate as null rather than a number.
        entity.setLat(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLng(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setAddr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAddrDetail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddrName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setActivitiesId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // Decodes 1 or 0 in the same way as the other booleans; position offset + 23 is the last
        // column read.
        entity.setSilenceMode(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
    }

    protected Long updateKeyAfterInsert(PhotoRecord entity, long rowId) {
        // _id aliases SQLite's rowid, so the id returned by the insert is the stored key, and it
        // is copied into the entity.
        entity.setRecordId(rowId);
        return rowId;
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
