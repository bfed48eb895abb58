/*
 * Maps account rows (NoteRecord) to the tb_user_account SQLite table for greenDAO, keyed by _id.
 * Each row holds a uid, username, password, token, expiry time, chat password and contact mobile.
 * The static methods create or upgrade the schema, and the instance methods bind entities into
 * statements and read them back from cursors. Every field, the key included, has a nullable object
 * type, so each is bound only when non-null and read through an isNull check. Column positions
 * must agree across createTable, Properties, the bind indices and the cursor offsets.
 */
package com.evretro.db.user;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.DaoSession;
import com.evretro.db.entity.NoteRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 账号表
*
 */
public class UserAccountDao extends AbstractDao<NoteRecord, Long> {

    /**
     * Must match the literal table name written in the SQL below.
     */
    public static final String TABLENAME = "tb_user_account";

    /**
     * Properties of entity NoteRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions shared by createTable, the 1-based bind indices
         * (ordinal plus one) and the cursor offsets.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable Long, so an account may have no uid yet; SQLite's UNIQUE lets several rows
         * hold NULL here.
         */
        public static final Property uid = new Property(1, Long.class, "uid", false, "UID");
        public static final Property username = new Property(2, String.class, "username", false, "USERNAME");
        public static final Property password = new Property(3, String.class, "password", false, "PASSWORD");
        public static final Property token = new Property(4, String.class, "token", false, "TOKEN");
        public static final Property expiresTime = new Property(5, Date.class, "expiresTime", false, "EXPIRES_TIME");
        public static final Property chatPassword = new Property(6, String.class, "chatPassword", false, "CHAT_PASSWORD");
        public static final Property contactMobile = new Property(7, String.class, "contactMobile", false, "CONTACT_MOBILE");
    }

    public UserAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so repeated creation with true does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID carries its own UNIQUE constraint, which SQLite enforces on top of the plain,
        // non-unique index created next.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_user_account\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER UNIQUE ," + // 1: uid
                "\"USERNAME\" TEXT," + // 2: username
                "\"PASSWORD\" TEXT," + // 3: password
                "\"TOKEN\" TEXT," + // 4: token
                "\"EXPIRES_TIME\" INTEGER," + // 5: expiresTime
                "\"CHAT_PASSWORD\" TEXT," + // 6: chatPassword
                "\"CONTACT_MOBILE\" TEXT);"); // 7: contactMobile
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_tb_user_account_UID" +
                " ON tb_user_account" +
                " (\"UID\");");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, List<String> addFields) {
        // A null addFields creates the whole table if missing. Otherwise only definitions not
        // already listed in addFields are added as new columns.
        if(addFields==null) {
            createTable(db, true);
        }else {
            List<String> currentFields = Arrays.asList(
                    "\"_id\" INTEGER PRIMARY KEY",
                    "\"UID\" INTEGER UNIQUE",
                    "\"USERNAME\" TEXT",
                    "\"PASSWORD\" TEXT",    // 3: password
                    "\"TOKEN\" TEXT",    // 4: token
                    "\"EXPIRES_TIME\" INTEGER",    // 5: expiresTime
                    "\"CHAT_PASSWORD\" TEXT",    // 6: chatPassword
                    "\"CONTACT_MOBILE\" TEXT"
            );
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list and
            // removeColumnDef removes from it.
            List<String> values=new ArrayList<>(currentFields);
            //跳过表中已存在的字段
            for (String toDelete : addFields) {
                // The quotes keep the match exact enough here: "\"PASSWORD\"" matches the PASSWORD
                // entry, and it cannot match "\"CHAT_PASSWORD\" TEXT", because an underscore, not
                // a quote, precedes PASSWORD there.
                removeColumnDef(toDelete, values);
            }
            //增加新版新增字段
            for (String toAdd:values) {
                db.execSQL("ALTER TABLE \"tb_user_account\" ADD COLUMN "+toAdd);
            }
        }
    }

    /**
     * Removes the first definition containing columnDef, at most one per call, and does nothing
     * when none contains it.
     */
    private static void removeColumnDef(String columnDef,List<String> values) {
        int findIndex = -1;
        for (int i=0; i< values.size(); i++) {
            String value = values.get(i);
            if(value.contains(columnDef)) {
                findIndex = i;
                break;
            }
        }
        if(findIndex != -1) {
            values.remove(findIndex);
        }
    }

    protected void bindValues(SQLiteStatement stmt, NoteRecord entity) {
        // Bindings stay on a reused statement, so they are cleared first; each null field skipped
        // below then binds as NULL instead of keeping an earlier account's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id becomes NULL, and SQLite then assigns the rowid that updateKeyAfterInsert
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        Date expiresTime = entity.getExpiresTime();
        if (expiresTime != null) {
            // Example: an expiry 5000 ms after the epoch is bound as 5000, and both readers turn
            // it back into that Date.
            stmt.bindLong(6, expiresTime.getTime());
        }

        String chatPassword = entity.getChatPassword();
        if (chatPassword != null) {
            stmt.bindString(7, chatPassword);
        }

        String contactMobile = entity.getContactMobile();
        if (contactMobile != null) {
            stmt.bindString(8, contactMobile);
        }
    }

    /** @inheritdoc */

    public Long readKey(Cursor cursor, int offset) {
        // offset marks this entity's first column in the cursor, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */

    public NoteRecord readEntity(Cursor cursor, int offset) {
        // Each column is read through isNull because getLong and getString cannot report NULL for
        // these nullable fields.
        NoteRecord entity = new NoteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // expiresTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chatPassword
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // contactMobile
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NoteRecord entity, int offset) {
        // Fills an existing entity in place, with the same column offsets as the constructing
        // reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpiresTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setChatPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContactMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
     
    protected Long updateKeyAfterInsert(NoteRecord entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's id, so later updates and deletes
        // by key find that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    
    public Long getKey(NoteRecord entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class treat account entities as updatable.
        return true;
    }
    
}
