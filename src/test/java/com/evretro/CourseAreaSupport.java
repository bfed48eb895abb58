package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.model.BaseManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The course, article and works screens' tests: a signed-in user of the replacement, and waiting for answers. */
final class CourseAreaSupport {
    private CourseAreaSupport() {
    }

    static StubServer server() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        return server;
    }

    /** Signs a new account of the replacement up, then in through the app's UserManager; returns its uid. */
    static long signIn(StubServer server, String mobile) throws Exception {
        server.accounts.signUp(mobile, "secret");
        final boolean[] done = new boolean[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .loginWithPassword(mobile, "secret", new UserLifeRecordCallback() {
                    @Override
                    public void onUserLifeRecordResult(NoteRecord note, ImageRecord image) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        throw new AssertionError(msg, cause);
                    }
                });
        idleUntil(() -> done[0]);
        return server.accounts.uid(mobile);
    }

    /** Idles the main looper, where Volley delivers, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
