/*
 * Robolectric tests of GroupManager against the shared stub server, with most answers taken
 * through an Answer that is awaited. Four tests first create a group with an uploaded icon through
 * createGroup, then apply to it, check membership, fetch and pass applications, or load its
 * members in several ways. loadLocalGroups is awaited with its own polling loop instead. setUp
 * points BaseManager at the stub before the manager is built, and tearDown clears the local group
 * table.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.db.model.group.LinkRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.GroupForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * GroupManager against the back end's replacement: a group made with its uploaded icon and kept
 * locally, an application to a group that needs verification, passed by its owner, members
 * loaded again after a failed sync, the own groups of a user with none, and one fetch of members cut for each caller that waits on it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

    private StubServer server;
    private GroupManager manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        manager = new GroupManager(RuntimeEnvironment.getApplication());
    }

    /** The database manager outlives a test: its groups would stay for the next test class. */
    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    /**
     * Writes a three-byte icon to the cache directory and saves a group named "Readers" with it,
     * blocking on the answer; needVerify decides whether joiners must be passed by the owner.
     */
    private PhotoRecord createGroup(NoteRecord owner, boolean needVerify) throws Exception {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        GroupForm form = new GroupForm("Readers", "we read");
        form.setImage(icon);
        form.setNeedVerify(needVerify);
        Answer<PhotoRecord> created = new Answer<>();
        manager.saveGroupWithImage(owner, form, created);
        return created.await();
    }

    @Test
    public void createdGroupIsAnsweredAndKeptLocally() throws Exception {
        NoteRecord owner = Answer.account(server, "13800000021");

        PhotoRecord group = createGroup(owner, false);

        assertEquals("Readers", group.getName());
        assertEquals(owner.getUid(), group.getCreatorId());
        // The icon url holds the owner's uid under /oss/groups/, so the upload is filed under its
        // creator.
        assertTrue(group.getImage().url.contains("/oss/groups/" + owner.getUid() + "/"));
        // findGroupByChatId finds the created group by its chat id and must return the same group
        // id.
        assertEquals(group.getGroupId(), manager.findGroupByChatId(group.getChatGroupId()).getGroupId());
    }

    @Test
    public void applicationPassedByTheOwnerMakesAMember() throws Exception {
        NoteRecord owner = Answer.account(server, "13800000022");
        NoteRecord applicant = Answer.account(server, "13800000023");
        PhotoRecord group = createGroup(owner, true);

        Answer<BaseJson> applied = new Answer<>();
        // Because the group needs verification, the message is sent as an application and does not
        // yet make the applicant a member.
        manager.sendGroupMessage(applicant, group.getGroupId(), "let me in", applied);
        applied.await();
        Answer<Boolean> before = new Answer<>();
        manager.checkMemberExists(applicant, group.getGroupId(), before);
        assertEquals(Boolean.FALSE, before.await());
        Answer<GroupsVerificationJson> pending = new Answer<>();
        manager.fetchGroupVerifications(owner, group.getGroupId(), 1, 10, pending);
        // Page 1 of size 10 holds the single application, whose user id is what the owner passes.
        GroupsVerificationJson application = pending.awaitList().get(0);
        assertEquals("let me in", application.message);

        Answer<BaseSingleResultJson<HistoryRecord>> passed = new Answer<>();
        manager.verifyGroupMember(owner, group.getGroupId(), application.user.id, true, null, passed);
        // true passes the application, and the pass flag of the result confirms it.
        assertTrue(passed.await().result.getPass());
        Answer<Boolean> member = new Answer<>();
        manager.checkMemberExists(applicant, group.getGroupId(), member);
        assertEquals(Boolean.TRUE, member.await());
    }

    @Test
    public void membersLoadAgainAfterAFailedSync() throws Exception {
        NoteRecord owner = Answer.account(server, "13800000024");
        PhotoRecord group = createGroup(owner, false);
        // the record a failed member sync leaves behind
        LinkRecord failed = new LinkRecord();
        failed.setGroupId(group.getGroupId());
        failed.setSyncing(false);
        failed.setStoppedByError(true);
        // insertOrReplace stores the failed sync record for the group before the members are
        // loaded.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupMemberDataSyncRecordDao().insertOrReplace(failed);

        Answer<GroupsMemberJson> members = new Answer<>();
        manager.loadGroupMembers(false, owner, group.getGroupId(), null, 20, members);
        // The first member loaded must be the owner, the group's only member, so loading went
        // ahead despite the failed record.
        assertEquals(owner.getUid(), members.awaitList().get(0).member.id);
    }

    @Test
    public void ownGroupsOfAUserWithNoneAreAnswered() throws Exception {
        NoteRecord user = Answer.account(server, "13800000028");
        boolean[] answered = {false};
        // The three true flags are passed as given; only the success callback is checked here.
        manager.loadLocalGroups(user, true, true, true, new PageCallback<PhotoRecord>() {
            @Override
            public void onPageSuccess(List<PhotoRecord> results, int pageNo, int pageSize, int totalPages, long totalCount) {
                answered[0] = true;
            }

            @Override
            public void onFailure(String msg, Throwable cause) {
            }
        });
        // Polls up to 500 times at 10 ms with the main looper idled; a failure callback leaves the
        // flag false, and the assert then fails.
        for (int i = 0; i < 500 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
    }

    @Test
    public void eachCallerWaitingOnOneMemberFetchGetsItsOwnCut() throws Exception {
        NoteRecord owner = Answer.account(server, "13800000025");
        NoteRecord ann = Answer.account(server, "13800000026");
        NoteRecord bob = Answer.account(server, "13800000027");
        PhotoRecord group = createGroup(owner, false);
        // The group needs no verification, so each message makes its sender a member, which gives
        // three members: owner, ann and bob.
        for (NoteRecord joiner : new NoteRecord[]{ann, bob}) {
            Answer<BaseJson> joined = new Answer<>();
            manager.sendGroupMessage(joiner, group.getGroupId(), "hi", joined);
            joined.await();
        }

        // Both wait on one fetch: the first leaves the owner out, the second takes every row.
        Answer<GroupsMemberJson> withoutOwner = new Answer<>();
        Answer<GroupsMemberJson> everyone = new Answer<>();
        manager.loadGroupMembersFull(true, ann, group.getGroupId(), null, -1, false, true, true, withoutOwner);
        manager.loadGroupMembersFull(true, ann, group.getGroupId(), null, -1, true, true, true, everyone);
        // Only the sixth argument differs between the two calls; false left the owner out, so
        // ann's row comes first, and 2 rows come back against 3.
        assertEquals(ann.getUid(), withoutOwner.awaitList().get(0).member.id);
        assertEquals(3, everyone.awaitList().size());
        assertEquals(2, withoutOwner.awaitList().size());

        // From bob's row on, without the owner, who stands before it: bob's row is kept.
        long bobRow = everyone.awaitList().get(2).id;
        Answer<GroupsMemberJson> fromBob = new Answer<>();
        manager.loadGroupMembersFull(true, ann, group.getGroupId(), bobRow, -1, false, true, true, fromBob);
        assertEquals(bob.getUid(), fromBob.awaitList().get(0).member.id);
    }
}
