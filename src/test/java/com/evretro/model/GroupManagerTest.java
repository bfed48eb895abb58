package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.GroupForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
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
 * locally, and an application to a group that needs verification, passed by its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

    private StubServer server;
    private GroupManager manager;

    private static class Answer<T> implements ResultCallback<T>, PageCallback<T> {
        Object data;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onPageSuccess(List<T> data, int currentPage, int pageSize, int totalPages, long totalCount) {
            this.data = data;
        }

        @Override
        public void onFailure(String msg, Throwable cause) {
            this.msg = msg + " " + cause;
        }

        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && data == null && msg == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(String.valueOf(msg), data != null);
            return data;
        }
    }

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

    private NoteRecord account(String mobile) {
        NoteRecord record = new NoteRecord();
        record.setContent(server.accounts.signUp(mobile, "secret"));
        record.setOwnerId(server.accounts.uid(mobile));
        return record;
    }

    private PhotoRecord createGroup(NoteRecord owner, boolean needVerify) throws Exception {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        GroupForm form = new GroupForm("Readers", "we read");
        form.setImage(icon);
        form.setNeedVerify(needVerify);
        Answer<PhotoRecord> created = new Answer<>();
        manager.saveGroupWithImage(owner, form, created);
        return (PhotoRecord) created.await();
    }

    @Test
    public void createdGroupIsAnsweredAndKeptLocally() throws Exception {
        NoteRecord owner = account("13800000021");

        PhotoRecord group = createGroup(owner, false);

        assertEquals("Readers", group.getTitle());
        assertEquals(owner.getOwnerId(), group.getParentId());
        assertTrue(group.getImage().url.contains("/oss/groups/" + owner.getOwnerId() + "/"));
        assertEquals(group.getOwnerId(), manager.findGroupByChatId(group.getSource()).getOwnerId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void applicationPassedByTheOwnerMakesAMember() throws Exception {
        NoteRecord owner = account("13800000022");
        NoteRecord applicant = account("13800000023");
        PhotoRecord group = createGroup(owner, true);

        Answer<BaseJson> applied = new Answer<>();
        manager.sendGroupMessage(applicant, group.getOwnerId(), "let me in", applied);
        applied.await();
        Answer<Boolean> before = new Answer<>();
        manager.checkMemberExists(applicant, group.getOwnerId(), before);
        assertEquals(Boolean.FALSE, before.await());
        Answer<GroupsVerificationJson> pending = new Answer<>();
        manager.fetchGroupVerifications(owner, group.getOwnerId(), 1, 10, pending);
        GroupsVerificationJson application = ((List<GroupsVerificationJson>) pending.await()).get(0);
        assertEquals("let me in", application.message);

        Answer<BaseSingleResultJson<HistoryRecord>> passed = new Answer<>();
        manager.verifyGroupMember(owner, group.getOwnerId(), application.user.id, true, null, passed);
        assertTrue(((BaseSingleResultJson<HistoryRecord>) passed.await()).result.getArchived());
        Answer<Boolean> member = new Answer<>();
        manager.checkMemberExists(applicant, group.getOwnerId(), member);
        assertEquals(Boolean.TRUE, member.await());
    }
}
