package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.GroupForm;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The screens' tests: signs a user in as the login screen does, and idles until an answer came. */
class Screens {

    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.call());
    }

    /** Signs up a user of the replacement and logs them in; returns their account. */
    static NoteRecord signIn(StubServer server, String mobile) throws Exception {
        server.accounts.signUp(mobile, "secret");
        final NoteRecord[] account = new NoteRecord[1];
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager()
                .loginWithPassword(mobile, "secret", new UserLifeRecordCallback() {
                    @Override
                    public void onUserLifeRecordResult(NoteRecord note, ImageRecord image) {
                        account[0] = note;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        throw new AssertionError(msg, cause);
                    }
                });
        idleUntil(() -> account[0] != null);
        return account[0];
    }

    /** A small file in the app's cache, as a picked image. */
    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** A group of the signed-in owner, made through the app's GroupManager. */
    static PhotoRecord group(NoteRecord owner, String name, boolean needVerify) throws Exception {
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
        idleUntil(() -> made[0] != null);
        return made[0];
    }
}
