/*
 * Checks the list handling of ListAdapterWrapper: appended pages skip items already present, and
 * resetItems either clears at once or defers clearing until the next page.
 */
package com.almenix.recycleviewsupport.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterWrapperTest {

    static class Names extends ListAdapterWrapper<String> {
        Names() {
            super(null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void aRefreshReplacesTheRowsWhenItsPageArrives() {
        Names adapter = new Names();
        adapter.addItems(false, Arrays.asList("a", "b"), true);
        adapter.addItems(false, Arrays.asList("b", "c"), true);
        // The second page's b is already there, so only c is added.
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDatas());

        adapter.resetItems(true);
        // The old rows stay until the new page comes.
        assertEquals(3, adapter.getItemCount());
        adapter.addItems(false, Arrays.asList("d"), true);
        // The first page after a deferred reset replaces the old rows instead of adding to them.
        assertEquals(Arrays.asList("d"), adapter.getDatas());

        adapter.resetItems(false);
        // With false, the rows go at once.
        assertEquals(0, adapter.getItemCount());
    }
}
