/*
 * Reads the generated EventBus index and asks every indexed subscriber for its methods. A handler
 * that cannot be found raises a RuntimeException, and its message is collected. The two album
 * fragments are skipped, for the reason the class comment gives. The test fails with all collected
 * messages at once.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.evretro.fragment.AlbumItemsPreviewFragment;
import com.evretro.fragment.AlbumsFragment;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bus registers an indexed subscriber only if each handler the index lists is declared. The
 * album list and album items fragments are indexed but never register: their presenters take the
 * album events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSubscriberIndexTest {

    @Test
    public void everyIndexedHandlerIsDeclared() throws Exception {
        // The index map is a private static field, so it is read by reflection.
        Field field = AppSubscriberIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        field.setAccessible(true);
        List<String> missing = new ArrayList<>();
        // The field holds the index's subscriber class to info map; only its values are checked.
        for (SubscriberInfo info : ((Map<Class<?>, SubscriberInfo>) field.get(null)).values()) {
            if (info.getSubscriberClass() == AlbumsFragment.class
                    || info.getSubscriberClass() == AlbumItemsPreviewFragment.class) continue;
            try {
                // Resolving the methods is what fails for a listed handler that the subscriber
                // does not declare.
                info.getSubscriberMethods();
            } catch (RuntimeException e) {
                missing.add(e.getMessage());
            }
        }
        // Reports every missing handler together, not only the first.
        assertTrue(missing.toString(), missing.isEmpty());
    }
}
