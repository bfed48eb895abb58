/*
 * Turns the managers' asynchronous callbacks into straight-line test steps. One Answer serves as
 * whichever callback a manager method takes. A result, a list or a page lands in data, and a
 * failure lands in msg. await, awaitList and awaitFailure poll the main looper until one of them
 * is set and then assert that the expected side came. The static helpers build a signed-up account
 * and save an activity, so tests can share that setup. An Answer holds one reply: once data or msg
 * is set, later waits return at once.
 */
package com.evretro.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A manager's callback for the tests against the back end's replacement: keeps the answer (a
 * result, a list or a page) or the failure, idling the main looper, where Volley delivers, until
 * one comes.
 */
class Answer<T> implements ResultCallback<T>, ListCallback<T>, PageCallback<T> {
    /**
     * Holds a single result or a List, depending on which success callback ran. It is null until a
     * success arrives.
     */
    Object data;
    String msg;

    /** A signed-up account of the replacement, as the app keeps it after a log in. */
    static NoteRecord account(StubServer server, String mobile) {
        NoteRecord record = new NoteRecord();
        // The record carries the token from signing up with a fixed password.
        record.setToken(server.accounts.signUp(mobile, "secret"));
        // The uid is read from the server as well, so tests can compare it with creator and user
        // ids in answers.
        record.setUid(server.accounts.uid(mobile));
        return record;
    }

    /** Saves an activity of the form's fields with a poster image, as its organizer; returns its id. */
    static long activity(NoteRecord organizer, ActivityForm form) throws Exception {
        // Each call rewrites the same cache file, so every saved activity gets an identical
        // three-byte poster.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        Files.write(image.toPath(), new byte[]{4, 5, 6});
        form.images = new File[]{image};
        // The tag is the image's absolute path, which marks the poster as a local file to upload
        // rather than an existing URL.
        form.tags = new ArrayList<>(Collections.singletonList(image.getAbsolutePath()));
        Answer<ActivitiesJson> saved = new Answer<>();
        new ActivitiesManager(RuntimeEnvironment.getApplication()).uploadAndSaveActivity(organizer, form, saved);
        return saved.await().id;
    }

    @Override
    public void onSuccess(T data) {
        this.data = data;
    }

    @Override
    public void onListSuccess(List<T> results) {
        this.data = results;
    }

    @Override
    public void onPageSuccess(List<T> results, int pageNo, int pageSize, int totalPages, long totalCount) {
        // The paging numbers are dropped and only the page's items are kept, so awaitList works
        // for paged calls too.
        this.data = results;
    }

    @Override
    public void onFailure(String msg, Throwable cause) {
        // The cause is appended to the message, so a null cause gives text ending in " null". That
        // is why tests match failures with startsWith.
        this.msg = msg + " " + cause;
    }

    private void waitForIt() throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms, about five seconds, and stops at the first
        // answer of either kind. Idling the main looper each round lets Volley deliver its
        // response.
        for (int i = 0; i < 500 && data == null && msg == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    T await() throws InterruptedException {
        waitForIt();
        // On failure, the assertion message is the failure text, so a test shows why the call
        // failed and not just that data was null.
        assertTrue(String.valueOf(msg), data != null);
        return (T) data;
    }

    @SuppressWarnings("unchecked")
    List<T> awaitList() throws InterruptedException {
        waitForIt();
        assertTrue(String.valueOf(msg), data != null);
        return (List<T>) data;
    }

    /** The failure's message (the answer's msg, then the cause). */
    String awaitFailure() throws InterruptedException {
        waitForIt();
        assertTrue("no failure: " + data, msg != null);
        return msg;
    }
}
