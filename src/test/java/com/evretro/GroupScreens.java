/*
 * Shared helpers for the screen tests. They point the app at the stub server, idle the main looper
 * until a condition holds, and sign users up and in through the UserManager. They also build
 * activities while holding a lock, lay out a list, find views by class, write small files and make
 * groups through the GroupManager. Answers that arrive through callbacks are stored in one-element
 * arrays, and idleUntil polls until they are set. The static user field keeps the ImageRecord from
 * the last login, and it carries over between tests.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.chat.ChatHelper;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.GroupForm;
import com.evretro.model.BaseManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The screens' tests: signs a user in as the login screen does, and idles until an answer came. */
class GroupScreens {

    /** The user that logged in last. */
    static ImageRecord user;

    /** The back end's replacement, with the app pointed at it. */
    static StubServer server() throws Exception {
        StubServer server = StubServer.shared();
        // BaseManager.serverHost is static, so the host stays set for every later request and test
        // in the process.
        BaseManager.serverHost = server.getHost();
        return server;
    }

    /**
     * Checks done up to 2000 times. Each pass sleeps 10 ms of real time so the server's threads
     * can answer, then runs 10 ms of main-looper time so posted callbacks execute, which is about
     * 20 s of real time at most. done is called once more after the loop, so it must be
     * repeatable, and the test fails with "no answer" if it is still false.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("no answer", done.call());
    }

    /** Signs up a user of the replacement and logs them in; returns their account. */
    static NoteRecord signIn(StubServer server, String mobile) throws Exception {
        // Signs up with the same fixed password that logIn uses.
        server.accounts.signUp(mobile, "secret");
        return logIn(mobile);
    }

    /** Logs a signed-up user in again, as the login screen does. */
    static NoteRecord logIn(String mobile) throws Exception {
        // The chat client outlives a test and a log in: the previous user leaves the chat first.
        ChatHelper.getInstance(RuntimeEnvironment.getApplication()).logout(null);
        // A one-element array lets the anonymous callback hand the account back to this method.
        final NoteRecord[] account = new NoteRecord[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .loginWithPassword(mobile, "secret", new UserLifeRecordCallback() {
                    @Override
                    public void onAccountResult(NoteRecord note, ImageRecord image) {
                        // The account is returned to the caller. The image record goes into the
                        // static user field.
                        account[0] = note;
                        user = image;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        // A failed login fails the test. The error is thrown on whichever thread
                        // runs the callback.
                        throw new AssertionError(msg, cause);
                    }
                });
        // Returns only after the callback has stored the account.
        idleUntil(() -> account[0] != null);
        return account[0];
    }

    /**
     * Builds an activity as its caller starts it. The area's endpoints (whose handlers hold the api
     * object's lock) wait until the screen is up, as on a device, where no answer is delivered
     * between the launch's steps.
     */
    static <A extends Activity> A open(Class<A> type, Intent intent, Object api) {
        // Holds api's lock for the whole launch, so endpoints that take the same lock answer only
        // after setup returns.
        synchronized (api) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** The first list on the screen, laid out, with its rows. */
    static RecyclerView list(Activity activity) {
        // Takes the first visible RecyclerView. Null if there is none.
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Measures the list at exactly 480 by 1600 and lays it out at that size, so the
        // RecyclerView binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Searches depth first for the first visible view of the type. A hidden match is skipped, but
     * its children are still searched. Null when nothing matches.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small file in the app's cache, as a picked image. */
    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes three bytes so that a file exists at the path. An earlier file with the same name
        // is overwritten.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** A group of the signed-in owner, made through the app's GroupManager. */
    static PhotoRecord group(NoteRecord owner, String name, boolean needVerify) throws Exception {
        // The intro is the word about followed by the name, so Hikers gets about Hikers.
        GroupForm form = new GroupForm(name, "about " + name);
        form.setNeedVerify(needVerify);
        form.setImage(image("icon.png"));
        final PhotoRecord[] made = new PhotoRecord[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getGroupManager()
                .saveGroupWithImage(owner, form, new ResultCallback<PhotoRecord>() {
                    @Override
                    public void onSuccess(PhotoRecord data) {
                        made[0] = data;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        throw new AssertionError(msg, cause);
                    }
                });
        // Waits for the save's callback. A failure is thrown as an AssertionError from onFailure.
        idleUntil(() -> made[0] != null);
        return made[0];
    }
}
