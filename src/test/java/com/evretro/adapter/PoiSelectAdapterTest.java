/*
 * Checks the single selection in the place list. Selecting reports whether the choice changed. A
 * place equal to the selected one, even as another object, is not a change. Clearing the list
 * clears the selection.
 */
package com.evretro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Picking a place in the list: one selection, kept by equal places, dropped when the list empties. */
@RunWith(RobolectricTestRunner.class)
public class PoiSelectAdapterTest {

    /**
     * Every place shares one coordinate and differs only in id, title and address, so two calls
     * with the same id build equal but separate objects.
     */
    private static PoiItem poi(String id) {
        return new PoiItem(id, new LatLonPoint(31.2, 121.4), "title " + id, "address " + id);
    }

    @Test
    public void aPickChangesOnlyWhenAnotherPlaceIsChosenAndEndsWithTheList() {
        PoiSelectAdapter adapter = new PoiSelectAdapter(new ArrayList<>(Arrays.asList(poi("a"), poi("b"))));

        // The first pick of position 1 changes the selection and returns true; picking it again
        // returns false.
        assertTrue(adapter.selectPosition(1));
        assertFalse(adapter.selectPosition(1));
        // An equal place from a fresh search counts as the same pick.
        assertFalse(adapter.selectItem(poi("b")));
        // The selection is still the place at position 1, the one first chosen.
        assertEquals("title b", adapter.getSelectedItem().getTitle());

        adapter.clearItems();
        // After the list empties, no stale place is left selected.
        assertNull(adapter.getSelectedItem());
    }
}
