/*
 * Helpers for the course, article and works tests. They sign a stub-server user in, submit works
 * through the app's managers, build activities in two launch orders, and find or click views by
 * the text they show. signIn hands off to GroupScreens and then reads the uid back from the
 * server. submitWorks blocks on the manager's callback through Screens.await. find walks the decor
 * view depth first, and shows and clickRow are built on it. The class keeps no state of its own.
 */
package com.evretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.model.ManagerProvider;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The course, article and works screens' tests: a signed-in user of the replacement, and waiting for answers. */
final class CourseAreaSupport {
    /**
     * Holds only static helpers, so the private constructor stops instances from being made.
     */
    private CourseAreaSupport() {
    }

    /** Signs a new account of the replacement up, then in through the app's UserManager; returns its uid. */
    static long signIn(StubServer server, String mobile) throws Exception {
        GroupScreens.signIn(server, mobile);
        // The account that GroupScreens.signIn returns is dropped here. The uid is read from the
        // server's account table by mobile instead.
        return server.accounts.uid(mobile);
    }

    /** The signed-in user's works of the child with an uploaded image, through the app's manager; returns its id. */
    static long submitWorks(long childId, String title, String competitionId) throws Exception {
        // The provider comes from the Robolectric application, so the request goes through the
        // same managers the app uses.
        ManagerProvider managers = ManagerProvider.getInstance(RuntimeEnvironment.getApplication());
        WorksForm form = new WorksForm();
        form.setTitle(title);
        form.setChildId(childId);
        form.setCompetitionAttendInfoId(competitionId);
        form.setCreationTime(new java.util.Date());
        // The single tag is a path built from the title, so the title Boats gives works/Boats.png.
        // The list is copied into an ArrayList because Collections.singletonList cannot be
        // changed.
        form.tags = new ArrayList<>(Collections.singletonList("works/" + title + ".png"));
        // await blocks until the callback c receives the saved collection. Its id is what the
        // method returns.
        WorksCollectionWithEntityJson saved = Screens.await(c -> managers.getWorksCollectionManager()
                .submitWorksCollection(managers.getUserManager().getCurrentAccount(), form, c));
        return saved.id;
    }

    /**
     * Builds the activity as Android starts it. The replacement answers faster than the host shows
     * a window, and a list keeps an answer that came before it was shown until it resumes: it is
     * paused and resumed once, as when the user comes back to it.
     */
    static <A extends Activity> A open(Class<A> type, android.content.Intent intent) {
        // A null intent is replaced by an empty one. setup() runs create, start, postCreate,
        // resume and visible, and the extra pause and resume then deliver an answer that arrived
        // before the list was shown.
        return org.robolectric.Robolectric.buildActivity(type, intent == null ? new android.content.Intent() : intent).setup().pause().resume().get();
    }

    /**
     * Builds the activity with its window laid out before it starts loading, as on a device, where
     * the first layout comes before the back end answers.
     */
    static <A extends Activity> A openLaidOut(Class<A> type, android.content.Intent intent) {
        // create and visible run before start, so the window is attached and can be laid out
        // before the activity begins loading.
        org.robolectric.android.controller.ActivityController<A> controller = org.robolectric.Robolectric.buildActivity(type, intent).create().visible();
        // Runs 100 ms of main-looper time so the pending layout passes finish before start
        // triggers the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The rest of the lifecycle follows in Android's order. The intent is passed exactly as
        // given.
        return controller.start().postCreate(null).resume().get();
    }

    /** Whether the activity's window shows a text view with the text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The view of the window that shows the text, if any. */
    static TextView find(View view, String text) {
        // The texts must match exactly. String.valueOf turns a null text into the string "null"
        // and turns styled text into its plain string.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Searches depth first, children in index order. When the same text appears twice, the
            // first match in that order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when neither this view nor any descendant shows exactly this text.
        return null;
    }
}
