/*
 * Builds one greenDAO data-access object for each of 18 DAO classes, all sharing one
 * SQLiteDatabase within a single session. The constructor works in three fixed passes. It copies
 * each DaoConfig from the caller's map and gives the copy an identity scope of the requested type.
 * It then builds each DAO from its copy and this session. Last, it registers each DAO under an
 * entity class, so the base session's entity-keyed operations can find it. After construction no
 * field changes, and the getters hand out those same instances.
 */
package com.evretro.db;

import android.database.sqlite.SQLiteDatabase;

import com.evretro.db.activities.ActivitiesTagDao;
import com.evretro.db.activities.ActivitiesTypeDao;
import com.evretro.db.activities.entity.ActivitiesTag;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.file.entity.FileUploadedRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TimedRecord;
import com.evretro.db.model.group.GroupedFlagRecord;
import com.evretro.db.model.group.LinkRecord;
import com.evretro.db.model.group.NamedCountRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.db.model.group.RangeRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.entity.TreeNodeRecord;
import com.evretro.db.model.activity.ActivityInfo;
import com.evretro.db.model.tag.ActivityTagLink;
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

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each built from its own copy of the given config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, each handed to exactly one DAO in the constructor, so scoping one
     * never touches another DAO's config.
     */
    private final DaoConfig userAccountDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userProfessionDaoConfig;
    private final DaoConfig activitiesTagDaoConfig;
    private final DaoConfig activitiesTypeDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig groupMemberDataSyncRecordDaoConfig;
    private final DaoConfig userDisableSilenceModeGroupDaoConfig;
    private final DaoConfig groupBlacklistDaoConfig;
    private final DaoConfig groupTagDaoConfig;
    private final DaoConfig groupTypeDaoConfig;
    private final DaoConfig groupVerificationDaoConfig;
    private final DaoConfig worksCollectionTypeDaoConfig;
    private final DaoConfig userLifeRecordTagDaoConfig;
    private final DaoConfig fileUploadedRecordDaoConfig;
    private final DaoConfig userFileUploadQueueDaoConfig;
    private final DaoConfig userLifeRecordSubmitQueueDaoConfig;

    /**
     * Final and assigned once in the constructor, so each getter returns the same non-null
     * instance for the life of this session.
     */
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
     * The map must hold an entry for each of the 18 DAO classes used below; a missing key makes
     * get return null and the clone that follows throw NullPointerException, so no session object
     * is returned. The type argument goes to every copy, so all DAOs of one session share one
     * caching policy.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session must receive the database before anything else, because the DAOs built
        // below are handed this session and registerDao belongs to it.
        super(db);

        // Cloning before initIdentityScope keeps this session's scope off the config held in the
        // caller's map. Another session built from the same map, perhaps with a different
        // IdentityScopeType, then gets its own scope instead of sharing cached entities with this
        // one.
        userAccountDaoConfig = daoConfigMap.get(UserAccountDao.class).clone();
        // With IdentityScopeType.Session, entities loaded by key are cached and reused within this
        // session; with None, each load builds a new object.
        userAccountDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userProfessionDaoConfig = daoConfigMap.get(UserProfessionDao.class).clone();
        userProfessionDaoConfig.initIdentityScope(type);

        activitiesTagDaoConfig = daoConfigMap.get(ActivitiesTagDao.class).clone();
        activitiesTagDaoConfig.initIdentityScope(type);

        activitiesTypeDaoConfig = daoConfigMap.get(ActivitiesTypeDao.class).clone();
        activitiesTypeDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        groupMemberDataSyncRecordDaoConfig = daoConfigMap.get(GroupMemberDataSyncRecordDao.class).clone();
        groupMemberDataSyncRecordDaoConfig.initIdentityScope(type);

        userDisableSilenceModeGroupDaoConfig = daoConfigMap.get(UserDisableSilenceModeGroupDao.class).clone();
        userDisableSilenceModeGroupDaoConfig.initIdentityScope(type);

        groupBlacklistDaoConfig = daoConfigMap.get(GroupBlacklistDao.class).clone();
        groupBlacklistDaoConfig.initIdentityScope(type);

        groupTagDaoConfig = daoConfigMap.get(GroupTagDao.class).clone();
        groupTagDaoConfig.initIdentityScope(type);

        groupTypeDaoConfig = daoConfigMap.get(GroupTypeDao.class).clone();
        groupTypeDaoConfig.initIdentityScope(type);

        groupVerificationDaoConfig = daoConfigMap.get(GroupVerificationDao.class).clone();
        groupVerificationDaoConfig.initIdentityScope(type);

        worksCollectionTypeDaoConfig = daoConfigMap.get(WorksCollectionTypeDao.class).clone();
        worksCollectionTypeDaoConfig.initIdentityScope(type);

        userLifeRecordTagDaoConfig = daoConfigMap.get(UserLifeRecordTagDao.class).clone();
        userLifeRecordTagDaoConfig.initIdentityScope(type);

        fileUploadedRecordDaoConfig = daoConfigMap.get(FileUploadedRecordDao.class).clone();
        fileUploadedRecordDaoConfig.initIdentityScope(type);

        userFileUploadQueueDaoConfig = daoConfigMap.get(UserFileUploadQueueDao.class).clone();
        userFileUploadQueueDaoConfig.initIdentityScope(type);

        userLifeRecordSubmitQueueDaoConfig = daoConfigMap.get(UserLifeRecordSubmitQueueDao.class).clone();
        userLifeRecordSubmitQueueDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config copy is scoped, because each DAO takes its
        // config at construction. Passing this lets a DAO reach the session while the constructor
        // is still running, and any getter called during this pass returns null for the DAOs
        // assigned after it.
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

        // Registration ties an entity class to a DAO, and the base session's generic calls that
        // take an entity look up that DAO by the entity's class. It must come after the pass above
        // because it needs the built DAO instances. The 18 registered classes are all distinct, so
        // none replaces another.
        registerDao(NoteRecord.class, userAccountDao);
        registerDao(ImageRecord.class, userDao);
        registerDao(TreeNodeRecord.class, userProfessionDao);
        registerDao(ActivitiesTag.class, activitiesTagDao);
        registerDao(ActivitiesType.class, activitiesTypeDao);
        registerDao(PhotoRecord.class, groupDao);
        registerDao(GroupedFlagRecord.class, groupMemberDao);
        registerDao(LinkRecord.class, groupMemberDataSyncRecordDao);
        registerDao(RangeRecord.class, userDisableSilenceModeGroupDao);
        registerDao(TimedRecord.class, groupBlacklistDao);
        registerDao(NamedCountRecord.class, groupTagDao);
        registerDao(TagRecord.class, groupTypeDao);
        registerDao(HistoryRecord.class, groupVerificationDao);
        registerDao(ActivityTagLink.class, worksCollectionTypeDao);
        // Spelled out in full because the simple name TagRecord already refers to the imported
        // com.evretro.db.model.group.TagRecord; the two classes get separate registrations and
        // separate DAOs.
        registerDao(com.evretro.db.entity.TagRecord.class, userLifeRecordTagDao);
        registerDao(FileUploadedRecord.class, fileUploadedRecordDao);
        registerDao(ActivityInfo.class, userFileUploadQueueDao);
        // Fully qualified for the same reason: TimedRecord alone means the imported
        // com.evretro.db.model.group.TimedRecord, which is registered to groupBlacklistDao above.
        registerDao(com.evretro.db.entity.TimedRecord.class, userLifeRecordSubmitQueueDao);
    }
    
    /**
     * Like every getter here, returns the DAO built in the constructor rather than making a new
     * one, so all callers of this session share its identity scope.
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
