/*
 * Robolectric tests of the database layer. One test writes a group row with one session and reads
 * it back with another. Two run the DatabaseManager's bulk deletes of groups and of group members
 * in a transaction. The last runs a delete statement built on one thread after another thread has
 * built one for a different group. The first test opens its own database through
 * UpgradeOpenHelper, and the others share the DatabaseManager singleton and clear the table they
 * use first.
 */
package com.evretro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evretro.db.group.GroupDao;
import com.evretro.db.group.GroupMemberDao;
import com.evretro.db.model.group.GroupedFlagRecord;
import com.evretro.db.model.group.PhotoRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    /**
     * Sets only the keys and createdByActivities; the Boolean may be null, which the delete test
     * uses as a third case beside true and false.
     */
    private static PhotoRecord group(long groupId, long creatorId, Boolean createdByActivities) {
        PhotoRecord group = new PhotoRecord();
        group.setGroupId(groupId);
        group.setCreatorId(creatorId);
        group.setCreatedByActivities(createdByActivities);
        return group;
    }

    @Test
    public void groupIsReadBackAsWritten() {
        SQLiteDatabase db = new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "session-db", null).getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        // createdByActivities and lng stay unset, to check that unset columns come back null
        // rather than false or 0.
        PhotoRecord written = group(7L, 3L, null);
        written.setName("Hikers");
        written.setNeedVerify(false);
        written.setCreateTime(new Date(1000L));
        written.setLat(31.5);
        written.setSilenceMode(true);
        master.newSession().getGroupDao().insert(written);

        // A new session has an empty identity scope, so the row is read from the table.
        PhotoRecord read = master.newSession().getGroupDao().queryBuilder()
                .where(GroupDao.Properties.groupId.eq(7L)).unique();
        assertEquals(written.getRecordId(), read.getRecordId());
        assertEquals("Hikers", read.getName());
        assertEquals(Long.valueOf(3L), read.getCreatorId());
        assertEquals(Boolean.FALSE, read.getNeedVerify());
        assertNull(read.getCreatedByActivities());
        // The Date is stored and read back as its milliseconds, 1000.
        assertEquals(1000L, read.getCreateTime().getTime());
        assertEquals(Double.valueOf(31.5), read.getLat());
        assertNull(read.getLng());
        assertEquals(Boolean.TRUE, read.getSilenceMode());
        db.close();
    }

    @Test
    public void deletingUserActivityGroupsKeepsTheOthers() {
        DatabaseManager manager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        GroupDao dao = manager.getDaoSession().getGroupDao();
        dao.deleteAll(); // the database manager outlives a test
        dao.insertInTx(group(1L, 5L, true), group(2L, 5L, null), group(3L, 6L, true), group(4L, 5L, false));

        // Of the four rows only group 1 has creator 5 and createdByActivities true; group 3 has
        // creator 6, and groups 2 and 4 hold null and false, so three rows remain.
        manager.executeInTransaction(manager.deleteUserCreatedGroups(5L, true, false));

        assertEquals(3, dao.count());
        assertNull(dao.queryBuilder().where(GroupDao.Properties.groupId.eq(1L)).unique());
    }

    @Test
    public void deletingTwoGroupMembersRemovesBothAndKeepsTheRest() {
        DatabaseManager manager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        GroupMemberDao dao = manager.getDaoSession().getGroupMemberDao();
        dao.deleteAll(); // the database manager outlives a test
        // The second constructor argument is the member's uid and the third the group id, as the
        // getters below read them back.
        dao.insertInTx(new GroupedFlagRecord(null, 1L, 9L, null, null, null, null),
                new GroupedFlagRecord(null, 2L, 9L, null, null, null, null),
                new GroupedFlagRecord(null, 3L, 9L, null, null, null, null));

        // Removes uids 1 and 2 from group 9, leaving uid 3.
        manager.executeInTransaction(manager.deleteGroupMembers(9L, Arrays.asList(1L, 2L)));

        assertEquals(1, dao.count());
        assertEquals(3L, dao.loadAll().get(0).getUid());
    }

    @Test
    public void aStatementBuiltOnOneThreadKeepsItsGroupWhenAnotherThreadBuildsTheSame() throws Exception {
        DatabaseManager manager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        GroupMemberDao dao = manager.getDaoSession().getGroupMemberDao();
        dao.deleteAll(); // the database manager outlives a test
        dao.insertInTx(new GroupedFlagRecord(null, 1L, 7L, null, null, null, null),
                new GroupedFlagRecord(null, 1L, 8L, null, null, null, null));

        SQLiteStatement[] forGroup7 = new SQLiteStatement[1];
        // The statement for group 7 is built on another thread; join ensures it exists before this
        // thread builds one for group 8.
        Thread other = new Thread(() -> forGroup7[0] = manager.deleteAllGroupMembers(7L));
        other.start();
        other.join();
        manager.deleteAllGroupMembers(8L); // built here, not run
        manager.executeInTransaction(forGroup7[0]);

        // Had building for group 8 changed the statement from the other thread, running it would
        // have deleted group 8's row; only group 8's row may remain.
        assertEquals(1, dao.count());
        assertEquals(8L, dao.loadAll().get(0).getGroupId());
    }
}
