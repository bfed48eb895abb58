/*
 * Shared helpers for the screen tests: starting the stub server with frames paused, signing up and
 * logging in users through the app's user manager, and creating activities with a poster. They
 * also turn asynchronous manager callbacks into plain return values. Most helpers end in
 * idleUntil, which alternates a short real sleep with moving the main looper's clock 20 ms ahead,
 * for up to 500 rounds, and then fails with "not shown in time". Screen text is gathered by
 * walking the visible views depth-first, and shows, clickRow and deleteRow all find what they need
 * through that text.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The screen tests' share: the back end's replacement, a user signed in through the app, idling the
 * main looper (where Volley delivers) until the screen shows what is awaited, and the text on screen.
 */
final class Screens {

    /**
     * Frames run only as the clock moves (idleUntil moves it), so that a progress spinner left
     * running does not keep idle() going for ever.
     */
    static StubServer server() throws Exception {
        ShadowChoreographer.setPaused(true);
        return GroupScreens.server();
    }

    /** Logs the app in as the mobile's account (signed up first if new); returns the uid. */
    static long login(StubServer server, String mobile) {
        try {
            // signUp throws IllegalStateException for a mobile that already has an account; any
            // other exception propagates.
            server.accounts.signUp(mobile, "secret");
        } catch (IllegalStateException taken) {
            // an account of the replacement already: log in as it
        }
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        final boolean[] done = new boolean[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .loginWithPassword(mobile, "secret", new UserLifeRecordCallback() {
                    @Override
                    public void onAccountResult(NoteRecord note, ImageRecord image) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        // The login's failure ends the test with the app's own message and cause.
                        throw new AssertionError(msg, cause);
                    }
                });
        idleUntil(() -> done[0]);
        // The uid comes from the server's accounts, not from the callback's records.
        return server.accounts.uid(mobile);
    }

    /** The replacement's account of the mobile (signed up here), as the app keeps it. */
    static NoteRecord account(StubServer server, String mobile) {
        // Builds the record without the app's login; because signUp is called here, the mobile
        // must not already have an account.
        NoteRecord account = new NoteRecord();
        account.setToken(server.accounts.signUp(mobile, "secret"));
        account.setUid(server.accounts.uid(mobile));
        return account;
    }

    static File image() throws Exception {
        // The same file name each time, so every call rewrites poster.png with the same three
        // bytes.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        Files.write(image.toPath(), new byte[]{4, 5, 6});
        return image;
    }

    /** Saves an activity with a poster, as the mobile's user; returns its id. */
    static long activity(StubServer server, String mobile, String title, Long typeId) throws Exception {
        // Uses a fixed start time for callers that don't care when the activity starts.
        return activity(server, mobile, title, typeId, "2030-05-01 09:30");
    }

    static long activity(StubServer server, String mobile, String title, Long typeId, String start) throws Exception {
        ActivityForm form = new ActivityForm();
        form.setTitle(title);
        form.setStartTime(start);
        form.setUserLimit(20);
        // A null typeId leaves the form's type unset.
        if (typeId != null) form.setTypeId(typeId);
        form.images = new File[]{image()};
        // The tags list holds the poster's absolute path, in a mutable list.
        form.tags = new ArrayList<>(Collections.singletonList(form.images[0].getAbsolutePath()));
        // The organizer is made through account(), so this mobile must not already be signed up.
        NoteRecord organizer = account(server, mobile);
        ActivitiesJson saved = await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().uploadAndSaveActivity(organizer, form, c));
        return saved.id;
    }

    /** Makes the manager call and waits for its answer. */
    static <T> T await(Consumer<ResultCallback<T>> call) {
        // Only the first answer is returned; a later answer is ignored.
        final List<T> answer = new ArrayList<>();
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.add(result);
            }

            @Override
            public void onFailure(String msg, Throwable cause) {
                // A failure ends the test, with the manager's message and cause.
                throw new AssertionError(msg, cause);
            }
        });
        idleUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Makes the manager's list call and waits for its answer. */
    static <T> List<T> awaitList(Consumer<ListCallback<T>> call) {
        // Same pattern as await, for calls that answer with a whole list.
        final List<List<T>> answer = new ArrayList<>();
        call.accept(new ListCallback<T>() {
            @Override
            public void onListSuccess(List<T> results) {
                answer.add(results);
            }

            @Override
            public void onFailure(String msg, Throwable cause) {
                throw new AssertionError(msg, cause);
            }
        });
        idleUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    static void idleUntil(BooleanSupplier shown) {
        // The condition is checked before every round, so one already true returns at once.
        // Otherwise each round sleeps 10 ms of real time and then moves the looper clock 20 ms
        // ahead: 500 rounds give about 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The real sleep gives work on other threads time to finish; idleFor then runs what
            // became due on the main looper, including delivered answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final check, so a condition that became true in the last round still passes.
        assertTrue("not shown in time", shown.getAsBoolean());
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity activity, String text) {
        try {
            idleUntil(() -> text(activity).contains(text));
        } catch (AssertionError e) {
            // Replaces the timeout with a message that lists the screen's actual text, one view
            // per line.
            throw new AssertionError("\"" + text + "\" not in:\n" + text(activity));
        }
    }

    /** Taps the delete action of the row that shows the text, confirms, and waits until the row is gone. */
    static void deleteRow(FragmentActivity screen, String text, int deleteId) {
        shows(screen, text);
        // Climbs from the view showing the text through its parents until one contains the delete
        // view.
        View row = CourseAreaSupport.find(screen.getWindow().getDecorView(), text);
        while (row.findViewById(deleteId) == null) row = (View) row.getParent();
        row.findViewById(deleteId).performClick();
        // Idles so the confirm dialog shows before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        AttendFixture.clickDialogButton(screen, screen.getString(R.string.confirm));
        // Waits until the text is no longer shown, so the row's removal is on screen.
        idleUntil(() -> !CourseAreaSupport.shows(screen, text));
    }

    /** Clicks the list row (a RecyclerView's child) that shows the text. */
    static void clickRow(Activity activity, String text) {
        try {
            // The failure message again lists the screen's text.
            idleUntil(() -> row(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in:\n" + text(activity));
        }
        row(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View row(View view, String text) {
        // Invisible views and leaf views hold no rows, so the search descends only into visible
        // groups.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child counts as a row only when its direct parent is a RecyclerView and its text
            // contains the target; otherwise the search goes down into it. The first match in
            // depth-first child order wins.
            if (view instanceof android.support.v7.widget.RecyclerView && text(child).contains(text)) return child;
            View found = row(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, one a line. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree. For example, a
        // visible layout holding TextView "A" and a GONE layout holding "B" gives "A\n".
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as Button and EditText add their text too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Intent started(Activity activity) {
        // Each call takes the next started intent from the shadow's queue and returns null once
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the app, opens the tab and takes its toolbar's action; what that action started. */
    static Intent tabAction(String tab, int actionId) {
        // Builds a fresh MainActivity on every call, so intents started by earlier calls don't
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        // The tab's fragment is added asynchronously, so the wait lasts until its tag resolves
        // before its toolbar is used.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tab) != null);
        ((Toolbar) main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(actionId, 0);
        return started(main);
    }
}
