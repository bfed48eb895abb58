package com.evretro.db;

import android.database.sqlite.SQLiteDatabase;

import com.evretro.db.activities.ActivitiesTagDao;
import com.evretro.db.activities.ActivitiesTypeDao;
import com.evretro.db.activities.entity.ActivitiesTag;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.file.entity.FileUploadedRecord;
import com.evretro.db.entity.group.Group;
import com.evretro.db.entity.group.GroupBlacklist;
import com.evretro.db.entity.group.GroupMember;
import com.evretro.db.entity.group.GroupMemberDataSyncRecord;
import com.evretro.db.entity.group.GroupTag;
import com.evretro.db.entity.group.GroupType;
import com.evretro.db.entity.group.GroupVerification;
import com.evretro.db.entity.group.UserDisableSilenceModeGroup;
import com.evretro.db.entity.user.User;
import com.evretro.db.entity.user.UserAccount;
import com.evretro.db.entity.user.UserLifeRecordSubmitQueue;
import com.evretro.db.entity.user.UserLifeRecordTag;
import com.evretro.db.entity.user.UserProfession;
import com.evretro.db.entity.user.file.UserFileUploadQueue;
import com.evretro.db.entity.works.WorksCollectionType;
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

import java.util.Map;

/**
 * Holds one DAO per entity, each built from its own copy of the given config.
 */
public class DaoSession extends a.a.b.c_2 {

    private final a.a.b.b.a_2 userAccountDaoConfig;
    private final a.a.b.b.a_2 userDaoConfig;
    private final a.a.b.b.a_2 userProfessionDaoConfig;
    private final a.a.b.b.a_2 activitiesTagDaoConfig;
    private final a.a.b.b.a_2 activitiesTypeDaoConfig;
    private final a.a.b.b.a_2 groupDaoConfig;
    private final a.a.b.b.a_2 groupMemberDaoConfig;
    private final a.a.b.b.a_2 groupMemberDataSyncRecordDaoConfig;
    private final a.a.b.b.a_2 userDisableSilenceModeGroupDaoConfig;
    private final a.a.b.b.a_2 groupBlacklistDaoConfig;
    private final a.a.b.b.a_2 groupTagDaoConfig;
    private final a.a.b.b.a_2 groupTypeDaoConfig;
    private final a.a.b.b.a_2 groupVerificationDaoConfig;
    private final a.a.b.b.a_2 worksCollectionTypeDaoConfig;
    private final a.a.b.b.a_2 userLifeRecordTagDaoConfig;
    private final a.a.b.b.a_2 fileUploadedRecordDaoConfig;
    private final a.a.b.b.a_2 userFileUploadQueueDaoConfig;
    private final a.a.b.b.a_2 userLifeRecordSubmitQueueDaoConfig;

    private final UserAccountDao userAccountDao;
    private final UserDao userDao;
    private final UserProfessionDao userProfessionDao;
    private final ActivitiesTagDao activitiesTagDao;
    private final ActivitiesTypeDao activitiesTypeDao;
    private final GroupDao groupDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupMemberDataSyncRecordDao groupMemberDataSyncRecordDao;
    private final UserDisableSilenceModeGroupDao userDisableSilenceModeGroupDao;
    private final GroupBlacklistDao groupBlacklistDao;
    private final GroupTagDao groupTagDao;
    private final GroupTypeDao groupTypeDao;
    private final GroupVerificationDao groupVerificationDao;
    private final WorksCollectionTypeDao worksCollectionTypeDao;
    private final UserLifeRecordTagDao userLifeRecordTagDao;
    private final FileUploadedRecordDao fileUploadedRecordDao;
    private final UserFileUploadQueueDao userFileUploadQueueDao;
    private final UserLifeRecordSubmitQueueDao userLifeRecordSubmitQueueDao;

    /**
     * Every DAO class used below must have a key in daoConfigMap; Map.get returns null for a
     * missing key, so the chained call throws NullPointerException and no session is built. The
     * same type is applied to every config.
     */
    public DaoSession(SQLiteDatabase db, a.a.b.a.d type, Map<Class<? extends a.a.b.a_2<?, ?>>, a.a.b.b.a_2> daoConfigMap) {
        super(db);

        // Each config is fully set up before any DAO is constructed, because the DAO receives the
        // config object itself. Moving a DAO constructor above its two config lines would hand it
        // an unprepared config.
        userAccountDaoConfig = daoConfigMap.get(UserAccountDao.class).a();
        userAccountDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        userProfessionDaoConfig = daoConfigMap.get(UserProfessionDao.class).a();
        userProfessionDaoConfig.a(type);

        activitiesTagDaoConfig = daoConfigMap.get(ActivitiesTagDao.class).a();
        activitiesTagDaoConfig.a(type);

        activitiesTypeDaoConfig = daoConfigMap.get(ActivitiesTypeDao.class).a();
        activitiesTypeDaoConfig.a(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).a();
        groupDaoConfig.a(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).a();
        groupMemberDaoConfig.a(type);

        groupMemberDataSyncRecordDaoConfig = daoConfigMap.get(GroupMemberDataSyncRecordDao.class).a();
        groupMemberDataSyncRecordDaoConfig.a(type);

        userDisableSilenceModeGroupDaoConfig = daoConfigMap.get(UserDisableSilenceModeGroupDao.class).a();
        userDisableSilenceModeGroupDaoConfig.a(type);

        groupBlacklistDaoConfig = daoConfigMap.get(GroupBlacklistDao.class).a();
        groupBlacklistDaoConfig.a(type);

        groupTagDaoConfig = daoConfigMap.get(GroupTagDao.class).a();
        groupTagDaoConfig.a(type);

        groupTypeDaoConfig = daoConfigMap.get(GroupTypeDao.class).a();
        groupTypeDaoConfig.a(type);

        groupVerificationDaoConfig = daoConfigMap.get(GroupVerificationDao.class).a();
        groupVerificationDaoConfig.a(type);

        worksCollectionTypeDaoConfig = daoConfigMap.get(WorksCollectionTypeDao.class).a();
        worksCollectionTypeDaoConfig.a(type);

        userLifeRecordTagDaoConfig = daoConfigMap.get(UserLifeRecordTagDao.class).a();
        userLifeRecordTagDaoConfig.a(type);

        fileUploadedRecordDaoConfig = daoConfigMap.get(FileUploadedRecordDao.class).a();
        fileUploadedRecordDaoConfig.a(type);

        userFileUploadQueueDaoConfig = daoConfigMap.get(UserFileUploadQueueDao.class).a();
        userFileUploadQueueDaoConfig.a(type);

        userLifeRecordSubmitQueueDaoConfig = daoConfigMap.get(UserLifeRecordSubmitQueueDao.class).a();
        userLifeRecordSubmitQueueDaoConfig.a(type);

        // Each DAO receives this session while the constructor is still running. A DAO built early
        // sees the DAO fields assigned after it as null, so DAO constructors should not reach into
        // other DAOs through the session.
        userAccountDao = new UserAccountDao(userAccountDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userProfessionDao = new UserProfessionDao(userProfessionDaoConfig, this);
        activitiesTagDao = new ActivitiesTagDao(activitiesTagDaoConfig, this);
        activitiesTypeDao = new ActivitiesTypeDao(activitiesTypeDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        groupMemberDataSyncRecordDao = new GroupMemberDataSyncRecordDao(groupMemberDataSyncRecordDaoConfig, this);
        userDisableSilenceModeGroupDao = new UserDisableSilenceModeGroupDao(userDisableSilenceModeGroupDaoConfig, this);
        groupBlacklistDao = new GroupBlacklistDao(groupBlacklistDaoConfig, this);
        groupTagDao = new GroupTagDao(groupTagDaoConfig, this);
        groupTypeDao = new GroupTypeDao(groupTypeDaoConfig, this);
        groupVerificationDao = new GroupVerificationDao(groupVerificationDaoConfig, this);
        worksCollectionTypeDao = new WorksCollectionTypeDao(worksCollectionTypeDaoConfig, this);
        userLifeRecordTagDao = new UserLifeRecordTagDao(userLifeRecordTagDaoConfig, this);
        fileUploadedRecordDao = new FileUploadedRecordDao(fileUploadedRecordDaoConfig, this);
        userFileUploadQueueDao = new UserFileUploadQueueDao(userFileUploadQueueDaoConfig, this);
        userLifeRecordSubmitQueueDao = new UserLifeRecordSubmitQueueDao(userLifeRecordSubmitQueueDaoConfig, this);

        // Registration runs only after every DAO field is assigned, so each call passes a non-null
        // DAO. Each entity class is paired with exactly one DAO, and adding an entity means adding
        // its config, its DAO and its registration together.
        a(UserAccount.class, userAccountDao);
        a(User.class, userDao);
        a(UserProfession.class, userProfessionDao);
        a(ActivitiesTag.class, activitiesTagDao);
        a(ActivitiesType.class, activitiesTypeDao);
        a(Group.class, groupDao);
        a(GroupMember.class, groupMemberDao);
        a(GroupMemberDataSyncRecord.class, groupMemberDataSyncRecordDao);
        a(UserDisableSilenceModeGroup.class, userDisableSilenceModeGroupDao);
        a(GroupBlacklist.class, groupBlacklistDao);
        a(GroupTag.class, groupTagDao);
        a(GroupType.class, groupTypeDao);
        a(GroupVerification.class, groupVerificationDao);
        a(WorksCollectionType.class, worksCollectionTypeDao);
        a(UserLifeRecordTag.class, userLifeRecordTagDao);
        a(FileUploadedRecord.class, fileUploadedRecordDao);
        a(UserFileUploadQueue.class, userFileUploadQueueDao);
        a(UserLifeRecordSubmitQueue.class, userLifeRecordSubmitQueueDao);
    }
    
    /**
     * All DAO fields are final and set once in the constructor, so each getter returns the same
     * instance for the life of the session.
     */
    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserProfessionDao getUserProfessionDao() {
        return userProfessionDao;
    }

    public ActivitiesTagDao getActivitiesTagDao() {
        return activitiesTagDao;
    }

    public ActivitiesTypeDao getActivitiesTypeDao() {
        return activitiesTypeDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupMemberDataSyncRecordDao getGroupMemberDataSyncRecordDao() {
        return groupMemberDataSyncRecordDao;
    }

    public UserDisableSilenceModeGroupDao getUserDisableSilenceModeGroupDao() {
        return userDisableSilenceModeGroupDao;
    }

    public GroupBlacklistDao getGroupBlacklistDao() {
        return groupBlacklistDao;
    }

    public GroupTagDao getGroupTagDao() {
        return groupTagDao;
    }

    public GroupTypeDao getGroupTypeDao() {
        return groupTypeDao;
    }

    public GroupVerificationDao getGroupVerificationDao() {
        return groupVerificationDao;
    }

    public UserLifeRecordTagDao getUserLifeRecordTagDao() {
        return userLifeRecordTagDao;
    }

    public FileUploadedRecordDao getFileUploadedRecordDao() {
        return fileUploadedRecordDao;
    }

    public UserFileUploadQueueDao getUserFileUploadQueueDao() {
        return userFileUploadQueueDao;
    }

    public UserLifeRecordSubmitQueueDao getUserLifeRecordSubmitQueueDao() {
        return userLifeRecordSubmitQueueDao;
    }

}
