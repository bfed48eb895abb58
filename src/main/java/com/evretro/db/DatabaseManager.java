/*
 * Process-wide access point to the app's greenDAO database, plus hand-written SQL statements for
 * group data. The singleton opens the database once through UpgradeOpenHelper, which runs creation
 * or migration at that moment, and lazily creates one shared DaoSession. Each statement helper
 * builds its SQL, gets or compiles a SQLiteStatement from a per-thread cache keyed by a fixed
 * name, binds its arguments and returns the statement unexecuted. Callers pass one or more results
 * to executeInTransaction, which runs them together. Because cached statements are reused, binding
 * and executing should follow each other on the same thread.
 */
package com.evretro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.evretro.db.group.GroupDao;
import com.evretro.db.group.GroupMemberDao;
import com.evretro.db.group.GroupMemberDataSyncRecordDao;
import com.evretro.db.group.UserDisableSilenceModeGroupDao;

import de.greenrobot.dao.internal.SqlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {

    /**
     * Created on the first getInstance call and never cleared in this class.
     */
    private static DatabaseManager mInstance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    // cache of compiled sqlite statements, keyed by statement name; each thread has its own, so a
    // statement is bound and run by the thread that asked for it
    static final ThreadLocal<Map<String, SQLiteStatement>> statementCache = new ThreadLocal<Map<String, SQLiteStatement>>() {
        @Override
        protected Map<String, SQLiteStatement> initialValue() {
            return new HashMap<>();
        }
    };


    /**
     * The null check and the creation both run under a lock on the class, so concurrent first
     * calls build one instance. The context matters only on the first call; contexts passed later
     * are ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        synchronized (DatabaseManager.class) {
            if (mInstance == null) {
                mInstance = new DatabaseManager(context);
            }
        }
        return mInstance;
    }

    /**
     * Takes the same class lock as getInstance, so only one session is ever created and it is
     * shared by all callers.
     */
    public DaoSession getDaoSession() {
        synchronized (DatabaseManager.class) {
            if (daoSession == null) {
                daoSession = daoMaster.newSession();
            }
        }
        return daoSession;
    }


    /**
     * getWritableDatabase opens or creates "ddp-db" here, so onCreate or the upgrade path runs
     * inside the first getInstance call on the caller's thread. The helper gets the application
     * context rather than the one passed in.
     */
    private DatabaseManager(Context context) {
        String dbName = "ddp-db";
        DaoMaster.CreateOpenHelper upgradeHelper = new UpgradeOpenHelper(context.getApplicationContext(), dbName, null);
        daoMaster = new DaoMaster(upgradeHelper.getWritableDatabase());
    }


    /**
     * Returns null when the key is empty, or when nothing is cached under the key and sql is
     * empty. The key alone identifies a cached statement: on a hit the sql argument is ignored, so
     * a key must always go with the same SQL text, which is why the list-based helpers put the
     * list size into their keys. Compiling goes through the session's database, so the first miss
     * also creates the DaoSession.
     */
    public SQLiteStatement getStatement(String key, String sql) {
        if (TextUtils.isEmpty(key)) return null;
        SQLiteStatement result = statementCache.get().get(key);
        if (result == null && !TextUtils.isEmpty(sql)) {
            result = getDaoSession().getDatabase().compileStatement(sql);
            statementCache.get().put(key, result);
        }
        return result;
    }

    /**
     * Deletes every sync record of groupId; bindLong takes a long, so a null groupId fails when it
     * is unboxed.
     */
    public SQLiteStatement deleteGroupMemberSyncRecordByGroupId(Long groupId) {
        SQLiteStatement deleteAllGroupMembersSyncRecordStatement =
                getStatement("statement_delete_group_member_sync_record_by_group_id"
                        , "delete from " + getDaoSession().getGroupMemberDataSyncRecordDao().getTablename() + " where " + GroupMemberDataSyncRecordDao.Properties.GroupId.columnName + " =?");
        // Statements are shared through the cache, so bind values here overwrite those from any
        // earlier caller on this thread until the statement runs.
        deleteAllGroupMembersSyncRecordStatement.bindLong(1, groupId);
        return deleteAllGroupMembersSyncRecordStatement;
    }

    /**
     * Same pattern against the group member table, removing all members of groupId.
     */
    public SQLiteStatement deleteAllGroupMembers(Long groupId) {
        SQLiteStatement deleteAllGroupMembersStatement =
                getStatement("statement_delete_group_all_members"
                        , "delete from " + getDaoSession().getGroupMemberDao().getTablename() + " where " + GroupMemberDao.Properties.GroupId.columnName + " =?");
        deleteAllGroupMembersStatement.bindLong(1, groupId);
        return deleteAllGroupMembersStatement;
    }

    /**
     * For three ids the key is "statement_delete_group_members_3" and the SQL ends in three
     * placeholders; groupId binds at index 1 and the ids at indexes 2 to 4. usersId must be
     * non-null because its size is read before any check.
     */
    public SQLiteStatement deleteGroupMembers(Long groupId, List<Long> usersId) {
        SQLiteStatement deleteAllGroupMembersStatement =
                getStatement("statement_delete_group_members_" + usersId.size()
                        , "delete from " + getDaoSession().getGroupMemberDao().getTablename() + " where " + GroupMemberDao.Properties.GroupId.columnName + " =? and " + GroupMemberDao.Properties.Uid.columnName + " in (" + SqlUtils.appendPlaceholders(new StringBuilder(), usersId.size()) + ") ");
        deleteAllGroupMembersStatement.bindLong(1, groupId);
        // Each id is bound to its own placeholder inside in (...).
        for (int i = 0; i < usersId.size(); i++) {
            deleteAllGroupMembersStatement.bindLong(i + 2, usersId.get(i));
        }
        return deleteAllGroupMembersStatement;
    }

    /**
     * Turns DisableSilenceMode from 1 to 0 for the members of groupId; rows already at 0 are
     * excluded by the where clause.
     */
    public SQLiteStatement resetMemberSilenceMode(Long groupId) {
        SQLiteStatement resetMemberSilenceModeStatement =
                getStatement("statement_reset_member_silence_mode"
                        , "update " + getDaoSession().getGroupMemberDao().getTablename() +
                                " set " + GroupMemberDao.Properties.DisableSilenceMode.columnName + "=0" +
                                " where " + GroupMemberDao.Properties.GroupId.columnName + " =? and " + GroupMemberDao.Properties.DisableSilenceMode.columnName + "=1");
        resetMemberSilenceModeStatement.bindLong(1, groupId);
        return resetMemberSilenceModeStatement;
    }

    //批量修改禁言状态
    public SQLiteStatement updateMemberSilenceMode(boolean disableSilenceMode, Long groupId, List<Long> uids) {
        if (uids == null || uids.size() == 0) return null;
        SQLiteStatement updateMembersSilenceModeStatement =
                getStatement("statement_update_member_silence_mode_" + uids.size()
                        , "update " + getDaoSession().getGroupMemberDao().getTablename() +
                                " set " + GroupMemberDao.Properties.DisableSilenceMode.columnName + "=? where "
                                + GroupMemberDao.Properties.GroupId.columnName + " =? and " + GroupMemberDao.Properties.Uid.columnName + " in (" + SqlUtils.appendPlaceholders(new StringBuilder(), uids.size()) + ")");
        updateMembersSilenceModeStatement.bindLong(1, disableSilenceMode ? 1 : 0);
        updateMembersSilenceModeStatement.bindLong(2, groupId);
        for (int i = 0; i < uids.size(); i++) {
            updateMembersSilenceModeStatement.bindLong(i + 3, uids.get(i));
        }
        return updateMembersSilenceModeStatement;
    }

    /**
     * Chooses one of six SQL shapes from createdByUser and interestGroup, each under its own cache
     * key so that no two texts share one. The value compared with createdByActivities is 0 for
     * interest groups, where null also matches, and 1 for activity groups. uid is bound only when
     * createdByUser is true: it goes to index 1 and the flag to index 2.
     */
    public SQLiteStatement deleteUserCreatedGroups(Long uid, boolean createdByUser, Boolean interestGroup) {
        String deleteUserCreatedGroupsStatementKey = "statement_delete_user_groups";
        StringBuilder deleteUserGroupsSqlBuilder = new StringBuilder();
        deleteUserGroupsSqlBuilder.append("delete from ").
                append(getDaoSession().getGroupDao().getTablename()).
                append(" where ");
        if (createdByUser) { // 删除用户创建的群
            String columnName = GroupDao.Properties.creatorId.columnName;
            deleteUserCreatedGroupsStatementKey = "statement_delete_user_create_groups";
            deleteUserGroupsSqlBuilder.append(columnName).append(" = ?");
            if (interestGroup == null) { //删除所有分类的群
            } else if (interestGroup) {//删除基于兴趣创建的群
                deleteUserCreatedGroupsStatementKey = "statement_delete_user_create_interest_groups";
                // The parentheses keep the "or" inside the creator condition; without them any row
                // with a null createdByActivities would match, whoever created it.
                deleteUserGroupsSqlBuilder.
                        append(" and (").
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append(" is null or ").
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append("=?)");
            } else {//删除基于活动创建的群
                deleteUserCreatedGroupsStatementKey = "statement_delete_user_create_activities_groups";
                deleteUserGroupsSqlBuilder.
                        append(" and ").
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append("=?");
            }
        } else { //删除用户加入的群
            // With createdByUser false and interestGroup null every group matches.
            if (interestGroup == null) {//删除所有分类下的群
                deleteUserGroupsSqlBuilder.append("1=1");
            } else if (interestGroup) {//删除基于兴趣创建的群
                deleteUserCreatedGroupsStatementKey = "statement_delete_user_interest_groups";
                deleteUserGroupsSqlBuilder.
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append(" is null or ").
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append("=?");
            } else {//删除基于活动创建的群
                deleteUserCreatedGroupsStatementKey = "statement_delete_user_activities_groups";
                deleteUserGroupsSqlBuilder.
                        append(GroupDao.Properties.createdByActivities.columnName).
                        append("=?");
            }
        }

        SQLiteStatement deleteUserCreatedGroupsStatement = getStatement(deleteUserCreatedGroupsStatementKey, deleteUserGroupsSqlBuilder.toString());
        if (createdByUser) {
            deleteUserCreatedGroupsStatement.bindLong(1, uid);
            if (interestGroup != null)
                deleteUserCreatedGroupsStatement.bindLong(2, interestGroup ? 0 : 1);
        } else if (interestGroup != null) {
            deleteUserCreatedGroupsStatement.bindLong(1, interestGroup ? 0 : 1);
        }
        return deleteUserCreatedGroupsStatement;
    }


    //在同一个事物中执行sql
    public void executeInTransaction(SQLiteStatement... statements) {
        // Null or empty input returns before any transaction is opened. Null entries inside the
        // array are skipped, so helper results that may be null can be passed straight in.
        if (statements == null || statements.length == 0) return;
        SQLiteDatabase db = getDaoSession().getDatabase();
        try {
            db.beginTransaction();
            for (SQLiteStatement statement : statements) {
                if (statement == null) continue;
                // Each execution holds the statement's own monitor, so one instance is not
                // executed by two threads at the same time.
                synchronized (statement) {
                    statement.execute();
                }
            }
            // Reached only when every execute has returned; if one throws, this call is skipped
            // and endTransaction in the finally block rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * groupId binds first and userId second, so only rows matching that exact pair are deleted.
     */
    public SQLiteStatement deleteUserDisableSilenceModeGroup(Long groupId, Long userId){
        SQLiteStatement deleteUserDisableSilenceModeGroupStatement =
                getStatement("statement_delete_user_disable_silence_mode_group"
                        , "delete from " + getDaoSession().getUserDisableSilenceModeGroupDao().getTablename() + " where " + UserDisableSilenceModeGroupDao.Properties.groupId.columnName + " =? and "
                                +UserDisableSilenceModeGroupDao.Properties.userId.columnName+"=? ");
        deleteUserDisableSilenceModeGroupStatement.bindLong(1, groupId);
        deleteUserDisableSilenceModeGroupStatement.bindLong(2, userId);
        return deleteUserDisableSilenceModeGroupStatement;
    }
}
