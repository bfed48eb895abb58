/*
 * Resets static state through reflection and plain field writes before handing over to
 * EvreTroApp.onCreate, so that each test's application starts as if in a fresh process.
 */
package com.evretro;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;
import com.evretro.network.ApiClient;
import com.evretro.startup.AppInitTask;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as the tests start it (robolectric.properties): the tests share one class loader, so it
 * first clears what a test can leave behind for the next. ButterKnife turns clicks back on from a
 * task posted to the main looper, which is dropped when a test ends before it runs; the check-in
 * state carries the boot clock of the test that fetched it; the screens of earlier tests stay
 * registered on the default event bus, which the init task installs once a process; Volley parks
 * a request behind a like one in flight until that one's answer has been delivered; a new process
 * has no location fix yet.
 */
public class TestEvreTroApp extends EvreTroApp {

    @Override
    public void onCreate() {
        try {
            set(DebouncingOnClickListener.class, "enabled", true);
            set(EventBus.class, "defaultInstance", null);
            set(AppInitTask.class, "initialized", false);
            // The client exists only if an earlier test created it; on a first start there is no
            // queue to clear.
            Object client = get(ApiClient.class, null, "instance");
            if (client != null) {
                // The waiting map is reached through the client's queue field. Holding its lock
                // while clearing keeps a request thread from changing the map at the same time.
                Map<?, ?> waiting = (Map<?, ?>) get(RequestQueue.class, get(ApiClient.class, client, "queue"), "mWaitingRequests");
                synchronized (waiting) {
                    waiting.clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the run at once, instead of letting state carry
            // over between tests.
            throw new AssertionError(e);
        }
        // Zeroing these drops the boot-clock time of a fetch made in an earlier test.
        checkInInfo.lastCheckTime = 0;
        checkInStatus.lastCheckTime = 0;
        lastLocation = null;
        // The parent runs last, so its start sees the cleared event bus and an init task that will
        // run again.
        super.onCreate();
    }

    /**
     * Reads a field declared on the given type itself, not an inherited one; a null target reads a
     * static field.
     */
    private static Object get(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Writes static fields only, since the target is always null.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
