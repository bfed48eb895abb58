package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Signs a new account of the replacement in through the app's own log in, for the user-area screen tests. */
final class UserAreaLogin {
    static NoteRecord account;

    static NoteRecord signIn(StubServer server, String mobile) throws Exception {
        server.accounts.signUp(mobile, "secret");
        return logIn(mobile);
    }

    static NoteRecord logIn(String mobile) throws Exception {
        account = null;
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .loginWithPassword(mobile, "secret", new UserLifeRecordCallback() {
                    @Override
                    public void onUserLifeRecordResult(NoteRecord note, ImageRecord image) {
                        account = note;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        throw new AssertionError(msg, cause);
                    }
                });
        idleUntil(() -> account != null);
        return account;
    }

    /** Idles the main looper, where the answers come, 10 ms a step, until the condition holds (5 s at most). */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.call());
    }
}
