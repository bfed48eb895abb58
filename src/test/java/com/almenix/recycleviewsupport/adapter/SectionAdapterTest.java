/*
 * Checks how SectionAdapter inserts one label row before each section's first data position and
 * shifts wrapped view types past its own type 0.
 */
package com.almenix.recycleviewsupport.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    @Test
    public void sectionRowsComeBeforeTheirDataPositions() {
        HeaderAdapterTest.Rows rows = new HeaderAdapterTest.Rows(4);
        SectionAdapter adapter = new SectionAdapter(RuntimeEnvironment.getApplication(), 0, 0, rows);
        adapter.setSections(new SectionAdapter.Section[]{
                new SectionAdapter.Section(1, "members"),
                new SectionAdapter.Section(0, "managers"),
        });

        // Four data rows plus two section rows; the sections are given out of order but placed by
        // data position.
        assertEquals(6, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // Positions 0 and 2 are labels, 1 is data 0, and 3–5 are data 1–3.
        assertEquals(RecyclerView.NO_POSITION, adapter.toDataPosition(2));
        assertEquals(0, adapter.toDataPosition(1));
        assertEquals(3, adapter.toDataPosition(5));
        // Wrapped types move up by one.
        assertEquals(8, adapter.getItemViewType(5));

        rows.count = 0;
        rows.notifyDataSetChanged();
        // With no data rows, no section rows remain either.
        assertEquals(0, adapter.getItemCount());
    }
}
