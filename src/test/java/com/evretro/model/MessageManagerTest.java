/*
 * Runs MessageManager against the shared StubServer. A parent posts a consult on an organizer's
 * activity through ActivitiesManager. The organizer's activities messages then show it as an
 * unread consult tied to that activity. Marking it read by id and listing the messages again shows
 * the read flag set. The inbox is read as the organizer, because the consult is delivered to the
 * activity's owner and not to its sender.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.evretro.entity.json.message.ActivitiesMsgType;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MessageManager against the back end's replacement: a consult on an activity reaches its organizer
 * as an unread message, which is then marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void consultMessageIsReadAndMarkedRead() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        MessageManager manager = new MessageManager(RuntimeEnvironment.getApplication());
        NoteRecord organizer = Answer.account(server, "13800000061");
        NoteRecord parent = Answer.account(server, "13800000062");
        ActivityForm form = new ActivityForm();
        form.setTitle("Bird walk");
        // The activity is saved with a poster through Answer.activity. Only its id is needed, to
        // match the message.
        long activity = Answer.activity(organizer, form);
        Answer<ActivitiesConsultJson> consulted = new Answer<>();
        new ActivitiesManager(RuntimeEnvironment.getApplication()).postConsult(parent, activity, "Bring boots?", consulted);
        // Waiting here makes sure the consult exists on the server before the organizer's inbox is
        // read.
        consulted.await();

        Answer<ActivitiesMessageJson> inbox = new Answer<>();
        manager.getActivitiesMessages(organizer, 1, 10, inbox);
        // The organizer has no other activity messages, so the consult is the first entry of page
        // 1.
        ActivitiesMessageJson message = inbox.awaitList().get(0);
        assertEquals(ActivitiesMsgType.ACONSULT, message.msgType);
        assertEquals(Long.valueOf(activity), message.activitiesId);
        assertEquals(Boolean.FALSE, message.readed);
        Answer<BaseJson> marked = new Answer<>();
        // Messages are marked read by an array of ids. Here it holds just this message's id.
        manager.markMessagesRead(organizer, new Long[]{message.id}, marked);
        assertEquals(0, marked.await().code);
        Answer<ActivitiesMessageJson> again = new Answer<>();
        manager.getActivitiesMessages(organizer, 1, 10, again);
        // Reading the inbox again shows the change was stored on the server and not only answered.
        assertEquals(Boolean.TRUE, again.awaitList().get(0).readed);
    }
}
