/*
 * Walks one entry in a competition from submission to display. A parent submits a WorksForm that
 * ties a child, a competition and one stored image together. A second account likes the entry,
 * then votes for it twice against a limit of one. The entry it reads back must carry the like, the
 * single counted vote and the child, competition and image that were joined to it. Each call
 * answers through its own Answer, awaited before the next call, so every step sees the server
 * state left by the one before.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * WorksCollectionManager against the back end's replacement: a child's works entered in a
 * competition, liked and voted for up to the competition's vote limit.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksCollectionManagerTest {

    @Test
    public void worksAreLikedAndVotedUpToTheLimit() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        WorksCollectionManager manager = new WorksCollectionManager(RuntimeEnvironment.getApplication());
        NoteRecord parent = Answer.account(server, "13800000091");
        NoteRecord voter = Answer.account(server, "13800000092");
        long child = server.users.addFamilyMember(parent.getUid(), "Leo", "CHILD");
        // The 1 is the competition's vote limit, which the second vote runs into below. The
        // deadline is an hour from now (3,600,000 ms), so voting is still open when the test
        // votes.
        long competition = server.works.addCompetition("Spring drawings", 1, System.currentTimeMillis() + 3600000);
        WorksForm form = new WorksForm();
        form.setTitle("My garden");
        form.setChildId(child);
        // The form takes the competition id as a string, while the server's methods take it as a
        // long.
        form.setCompetitionAttendInfoId(String.valueOf(competition));
        // The tag is a storage key and not a URL; the entry read back below turns it into an image
        // URL ending in "/oss/works/garden.png".
        form.tags = new ArrayList<>(Collections.singletonList("works/garden.png"));

        Answer<WorksCollectionWithEntityJson> saved = new Answer<>();
        manager.submitWorksCollection(parent, form, saved);
        // The id the server gave the saved entry is the one used for the like, both votes and the
        // read-back.
        long id = saved.await().id;
        Answer<CompetitionWorksCollectionJson> liked = new Answer<>();
        manager.likeWorksCollection(voter, id, true, liked);
        liked.await();
        Answer<BaseJson> voted = new Answer<>();
        manager.voteWorksCollection(voter, competition, id, voted);
        // A code of 0 means the vote was accepted.
        assertEquals(0, voted.await().code);
        Answer<BaseJson> again = new Answer<>();
        manager.voteWorksCollection(voter, competition, id, again);
        // With a limit of 1, the same voter's second vote is refused with a nonzero code and
        // leaves the count unchanged.
        assertTrue(again.await().code != 0);

        Answer<CompetitionWorksCollectionJson> shown = new Answer<>();
        manager.getWorksCollection(voter, id, shown);
        CompetitionWorksCollectionJson works = shown.await();
        assertEquals("Leo", works.child.name);
        assertEquals(Boolean.TRUE, works.userLiked);
        // Two votes were tried but only one was counted, both in the entry's total and in this
        // voter's own number.
        assertEquals(Integer.valueOf(1), works.voteTotal);
        assertEquals(Integer.valueOf(1), works.userVotedNum);
        assertEquals("Spring drawings", works.competition.title);
        assertTrue(works.images.get(0).url.endsWith("/oss/works/garden.png"));
    }
}
