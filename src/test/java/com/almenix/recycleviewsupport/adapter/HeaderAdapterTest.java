/*
 * Checks how HeaderAdapter lays header, wrapped and footer rows into one list and maps positions
 * and change notices between them. Rows is a minimal inner adapter with a settable count and a
 * single view type, 7, and SectionAdapterTest reuses it.
 */
package com.almenix.recycleviewsupport.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderAdapterTest {

    /** Rows of the wrapped adapter all have view type 7. */
    public static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int count;

        public Rows(int count) {
            this.count = count;
        }

        @Override
        public int getItemViewType(int position) {
            // One fixed type lets the tests tell wrapped rows apart from header and footer types.
            return 7;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void headersComeFirstAndFootersLast() {
        View header = new View(context);
        View footer = new View(context);
        HeaderAdapter adapter = new HeaderAdapter(new Rows(3), new View[]{header}, new View[]{footer});

        // One header, three rows and one footer.
        assertEquals(5, adapter.getItemCount());
        assertEquals(7, adapter.getItemViewType(1));
        assertEquals(7, adapter.getItemViewType(3));
        FrameLayout parent = new FrameLayout(context);
        // Header and footer types create holders around the very views passed in.
        assertSame(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)).itemView);

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 7);
        adapter.onBindViewHolder(row, 2);
        // Adapter position 2 minus one header is inner position 1.
        assertEquals("row 1", ((TextView) row.itemView).getText().toString());
    }

    @Test
    public void innerChangesMovePastHeadersAndRemovedHeadersGiveBackTheirRow() {
        Rows rows = new Rows(2);
        HeaderAdapter adapter = new HeaderAdapter(rows);
        adapter.addHeaderView(new View(context));
        View second = new View(context);
        // Both add methods append a header, giving two before the rows.
        adapter.addHeader(second);
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });

        // The count is raised before notifying, so the inner adapter already matches when the
        // wrapper reacts.
        rows.count = 3;
        rows.notifyItemInserted(2);
        // Inner position 2 plus two headers is reported to observers as 4.
        assertEquals(Integer.valueOf(4), inserted.get(0));

        adapter.removeHeader(second);
        assertEquals(1, adapter.getHeaderCount());
        assertEquals(7, adapter.getItemViewType(1));
        // One header plus three rows; position 1, which had been the second header, is now a row.
        assertEquals(4, adapter.getItemCount());
    }
}
