/*
 * Drives PageRecyclerView's paging by hand through onNearBottom and onReachBottom and records the
 * page numbers that reach OnLoadNextPageListener. Requests wait for a setFinishLoad call and come
 * once per call, however often the bottom is hit. They start at page 2 and end with
 * setFinishLoad(true, true).
 */
package org.almenix.lib.widget.recycler;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;

import com.almenix.recycleviewsupport.adapter.HeaderAdapterTest;

import org.almenix.lib.adapter.PageWrapperAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageRecyclerViewTest {

    @Test
    public void asksForEachNextPageOnceUntilTheLastPage() {
        PageRecyclerView list = new PageRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new HeaderAdapterTest.Rows(3));
        final List<Integer> pages = new ArrayList<>();
        list.setOnLoadNextPageListener(new PageRecyclerView.OnLoadNextPageListener() {
            @Override
            public void onLoadNextPage(int nextPage) {
                pages.add(nextPage);
            }
        });
        // setAdapter wraps the rows, so the count read from this adapter includes the footer.
        PageWrapperAdapter adapter = (PageWrapperAdapter) list.getAdapter();

        // Paging starts closed.
        list.onNearBottom(list);
        assertEquals(0, pages.size());

        list.setFinishLoad(false, false);
        list.onNearBottom(list);
        // This repeat must not ask again while page 2 is still outstanding.
        list.onNearBottom(list);
        assertEquals(1, pages.size());
        assertEquals(2, (int) pages.get(0));
        // The loading footer follows the three rows.
        assertEquals(4, adapter.getItemCount());

        list.setFinishLoad(true, false);
        list.onReachBottom(list);
        assertEquals(3, (int) pages.get(1));

        list.setFinishLoad(true, true);
        // After setFinishLoad(true, true) neither bottom event asks for a page, and the count
        // stays 4: three rows plus the footer.
        list.onReachBottom(list);
        list.onNearBottom(list);
        assertEquals(2, pages.size());
        assertEquals(4, adapter.getItemCount());
    }
}
