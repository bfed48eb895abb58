package com.evretro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.fragment.MainUserLifeRecordFragment;
import com.evretro.model.BaseManager;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The life record tab of the main screen against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class LifeRecordScreenTest {

    @Test
    public void timelineShowsTagsAndTheSubmittedPhotos() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        NoteRecord user = UserAreaLogin.signIn(server, "13800001603");
        server.users.addFamilyMember(user.getOwnerId(), "Mia", "CHILD");
        server.lifeRecords.addTag("walk", "tags/walk.png", "first steps", "Walking");
        // the tab's endless animations draw only when the clock moves
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("lifeRecord");
        UserAreaLogin.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("lifeRecord") != null);
        MainUserLifeRecordFragment tab = (MainUserLifeRecordFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeRecord");
        RecyclerView filters = tab.getView().findViewById(R.id.main_user_life_record_filter);
        UserAreaLogin.idleUntil(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() == 1);
        RecyclerView timeline = tab.getView().findViewById(R.id.recycler_list);
        UserAreaLogin.idleUntil(() -> timeline.getAdapter() != null);
        int before = timeline.getAdapter().getItemCount();

        File photo = new File(activity.getCacheDir(), "steps.png");
        Files.write(photo.toPath(), new byte[]{7, 8});
        com.almenix.album.model.MediaItem picked = new com.almenix.album.model.MediaItem();
        picked.path = photo.getAbsolutePath();
        picked.isVideo = true;
        ArrayList<com.almenix.album.model.MediaItem> medias = new ArrayList<>();
        medias.add(picked);
        tab.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", medias));
        UserAreaLogin.idleUntil(() -> timeline.getAdapter().getItemCount() > before);
        System.out.println("TIMELINE " + before + " " + timeline.getAdapter().getItemCount());
    }
}
