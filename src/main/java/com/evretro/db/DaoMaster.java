/*
 * Builds and opens the greenDAO schema for the app's SQLite database. createAllTables asks each
 * DAO to create its table in one fixed sequence, and CreateOpenHelper runs it when
 * SQLiteOpenHelper finds a database with no schema. MigrationOpenHelper handles version changes:
 * it first reads every table's current column names from sqlite_master, then hands each DAO the
 * list for its own table. The DaoMaster instance registers the same DAO classes against an already
 * opened database. Each newSession call builds a DaoSession over that database and over the config
 * map filled during registration.
 */
package com.evretro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evretro.db.activities.ActivitiesTagDao;
import com.evretro.db.activities.ActivitiesTypeDao;
import com.evretro.db.file.FileUploadedRecordDao;
import com.evretro.db.group.GroupBlacklistDao;
import com.evretro.db.group.GroupDao;
import com.evretro.db.group.GroupMemberDao;
import com.evretro.db.group.GroupMemberDataSyncRecordDao;
import com.evretro.db.group.GroupTagDao;
import com.evretro.db.group.GroupTypeDao;
import com.evretro.db.group.GroupVerificationDao;
import com.evretro.db.group.UserDisableSilenceModeGroupDao;
import com.evretro.db.user.UserAccountDao;
import com.evretro.db.user.UserDao;
import com.evretro.db.user.UserLifeRecordSubmitQueueDao;
import com.evretro.db.user.UserLifeRecordTagDao;
import com.evretro.db.user.UserProfessionDao;
import com.evretro.db.user.file.UserFileUploadQueueDao;
import com.evretro.db.works.WorksCollectionTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; a stored database whose version
     * differs from this value goes through onUpgrade or onDowngrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 61;

    /**
     * The ifNotExists flag is forwarded unchanged to every DAO's createTable; onCreate passes
     * false because SQLiteOpenHelper calls it only when the database has no schema yet.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserAccountDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserProfessionDao.createTable(db, ifNotExists);
        ActivitiesTagDao.createTable(db, ifNotExists);
        ActivitiesTypeDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupMemberDataSyncRecordDao.createTable(db, ifNotExists);
        UserDisableSilenceModeGroupDao.createTable(db, ifNotExists);
        GroupBlacklistDao.createTable(db, ifNotExists);
        GroupTagDao.createTable(db, ifNotExists);
        GroupTypeDao.createTable(db, ifNotExists);
        GroupVerificationDao.createTable(db, ifNotExists);
        WorksCollectionTypeDao.createTable(db, ifNotExists);
        UserLifeRecordTagDao.createTable(db, ifNotExists);
        FileUploadedRecordDao.createTable(db, ifNotExists);
        UserFileUploadQueueDao.createTable(db, ifNotExists);
        UserLifeRecordSubmitQueueDao.createTable(db, ifNotExists);
    }

    /**
     * Left abstract because it supplies only creation; a subclass must still provide onUpgrade,
     * which SQLiteOpenHelper declares abstract.
     */
    public static abstract class CreateOpenHelper extends SQLiteOpenHelper {

        public CreateOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Supplies onUpgrade and sends downgrades through it as well, so both directions share one
     * migration path driven by the live schema.
     */
    public static class MigrationOpenHelper extends DaoMaster.CreateOpenHelper {

        public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

            // The live schema is read before any DAO touches it. remove() both fetches a table's
            // column list and takes it out of the map, so a table absent from the database reaches
            // its DAO as null.
            Map<String, List<String>> tableColumnNames = readTableColumns(db);
            // Some DAOs receive their columns through upgradeTable and others through
            // addMissingColumns; every call gets the same version pair.
            UserAccountDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_user_account"));
            UserDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_user"));
            UserProfessionDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("ta_user_profession"));

            ActivitiesTagDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_activities_tag"));
            ActivitiesTypeDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_activities_type"));

            GroupDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_group"));
            GroupMemberDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_member"));
            GroupMemberDataSyncRecordDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_member_data_sync_record"));
            UserDisableSilenceModeGroupDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_user_disable_silence_mode_group"));
            GroupBlacklistDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_blacklist"));

            GroupTagDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_tag"));
            GroupTypeDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_type"));

            GroupVerificationDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_group_verification"));
            WorksCollectionTypeDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_works_collection_type"));

            UserLifeRecordTagDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_user_life_record_tag"));
            FileUploadedRecordDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_file_uploaded_record"));
            UserFileUploadQueueDao.addMissingColumns(db, oldVersion, newVersion, tableColumnNames.remove("tb_user_file_upload_queue"));
            UserLifeRecordSubmitQueueDao.upgradeTable(db, oldVersion, newVersion, tableColumnNames.remove("tb_user_life_record_submit_queue"));
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Downgrading schema from version " + oldVersion + " to " + newVersion);
            // Reuses onUpgrade with the versions as given, so here oldVersion is the higher
            // number.
            onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * Maps each table name in sqlite_master, read in name order, to the column names parsed
         * from its CREATE statement; the cursor is closed once all rows are read.
         */
        private Map<String, List<String>> readTableColumns(SQLiteDatabase db) {
            Map<String, List<String>> allTable = new HashMap<>();
            Cursor getAllTable = db.rawQuery("SELECT name,sql FROM sqlite_master WHERE type='table' ORDER BY name", null);
            while (getAllTable.moveToNext()) {
                String tableName = getAllTable.getString(0);
                String tableSql = getAllTable.getString(1);
                List<String> tableColumns = parseColumnNames(tableSql);
                allTable.put(tableName, tableColumns);
            }
            getAllTable.close();
            return allTable;
        }

        /**
         * Takes the text between the first "(" and the first ")", splits it on commas, and keeps
         * the first whitespace-separated token of each piece. For "CREATE TABLE t (_id INTEGER
         * PRIMARY KEY, NAME TEXT)" the pieces are "_id INTEGER PRIMARY KEY" and " NAME TEXT",
         * which gives ["_id", "NAME"]; tokens keep any quotes they were written with.
         */
        private List<String> parseColumnNames(String tableSql) {
            String columnsLine = tableSql.substring(tableSql.indexOf("(") + 1, tableSql.indexOf(")"));
            String[] columnsDefine = columnsLine.split(",");
            List<String> columnNames = new ArrayList<>(columnsDefine.length);
            Pattern pattern = Pattern.compile("\\s+");
            for (int i = 0; i < columnsDefine.length; i++) {
                columnNames.add(pattern.split(columnsDefine[i].trim())[0]);
            }
            return columnNames;
        }

    }

    /**
     * These registrations fill daoConfigMap, which each newSession call passes on to the
     * DaoSession it builds.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserAccountDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserProfessionDao.class);
        registerDaoClass(ActivitiesTagDao.class);
        registerDaoClass(ActivitiesTypeDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupMemberDataSyncRecordDao.class);
        registerDaoClass(UserDisableSilenceModeGroupDao.class);
        registerDaoClass(GroupBlacklistDao.class);
        registerDaoClass(GroupTagDao.class);
        registerDaoClass(GroupTypeDao.class);
        registerDaoClass(GroupVerificationDao.class);
        registerDaoClass(WorksCollectionTypeDao.class);
        registerDaoClass(UserLifeRecordTagDao.class);
        registerDaoClass(FileUploadedRecordDao.class);
        registerDaoClass(UserFileUploadQueueDao.class);
        registerDaoClass(UserLifeRecordSubmitQueueDao.class);
    }

    /**
     * Uses IdentityScopeType.Session; the overload below takes the scope from the caller, and both
     * share this master's database and config map.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
