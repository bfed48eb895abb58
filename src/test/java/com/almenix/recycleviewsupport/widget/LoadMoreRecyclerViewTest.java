/*
 * Drives LoadMoreRecyclerView through Robolectric layouts and counts how often it calls its
 * OnLoadMoreListener as the end of the list comes into view. Pages are added to a
 * HeaderAdapterTest.Rows adapter, each finished load is reported through onLoadComplete, and the
 * test checks that a load fires once per page and stops after the final report.
 */
package com.almenix.recycleviewsupport.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.almenix.recycleviewsupport.adapter.HeaderAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    /**
     * Counts calls of onLoadMore. JUnit makes a new instance for each test, so the count starts at
     * zero every time.
     */
    private int loads;

    /**
     * Lays the list out at a tall, exact 400 by 2000, so the few rows here leave the end of the
     * list in view on every pass.
     */
    private void layout(LoadMoreRecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
    }

    @Test
    public void loadsMoreAtTheEndOncePerPageUntilNoMoreData() {
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        HeaderAdapterTest.Rows rows = new HeaderAdapterTest.Rows(3);
        list.setAdapter(rows);
        list.setLoadMoreEnabled(true);
        list.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });

        // The first layout reaches the end of three rows and fires one load.
        layout(list);
        assertEquals(1, loads);
        // The adapter ends with the load-more row.
        assertEquals(4, list.getAdapter().getItemCount());

        // A second layout before the load is reported complete must not start another load.
        list.requestLayout();
        layout(list);
        assertEquals(1, loads);

        // The loaded page arrives and the end shows again.
        list.onLoadComplete(true, false);
        rows.count = 5;
        rows.notifyItemRangeInserted(3, 2);
        layout(list);
        assertEquals(2, loads);

        // After this report, no later layout fires a load, even with a new row inserted at the
        // end.
        list.onLoadComplete(true, true);
        rows.count = 6;
        rows.notifyItemRangeInserted(5, 1);
        layout(list);
        assertEquals(2, loads);
    }
}
