/*
 * Starts the whole app under Robolectric with EvreTroApp as the application and builds
 * MainActivity. It checks that the tab host opens on the square tab, then prints the visible view
 * tree with each TextView's text, indented two spaces per level. StubServer.shared() is called
 * before the activity is built, so the server's answers are in place when the first screen loads.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric does the host's part. It starts the application from the manifest, the
 * back end's replacement answers on this machine, and the launcher activity is built; what its
 * first screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EvreTroApp.class)
public class StartApp {

    @Test
    public void startsOnTheMainScreen() throws Exception {
        StubServer.shared();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        assertNotNull(tabHost);
        assertEquals("square", tabHost.getCurrentTabTag());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Walks the tree depth first, so each child is printed right under its parent with one more
     * level of indent.
     */
    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
