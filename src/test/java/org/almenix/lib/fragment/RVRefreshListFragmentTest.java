/*
 * Checks that RVRefreshListFragment has started exactly one load-more after its first layout, and
 * starts none once hasMoreData turns false and the no-more label shows. A nested subclass records
 * each onLoadingChanged argument in loads and lets the test set what hasMoreData answers. Layout
 * is driven by hand on a bare FragmentActivity.
 */
package org.almenix.lib.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almenix.recycleviewsupport.adapter.HeaderAdapterTest;

import org.almenix.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RVRefreshListFragmentTest {

    public static class Fragment extends RVRefreshListFragment {
        final List<Boolean> loads = new ArrayList<>();
        boolean hasMore = true;

        @Override
        public void onLoadingChanged(boolean refresh) {
            loads.add(refresh);
        }

        @Override
        protected boolean hasMoreData() {
            return hasMore;
        }
    }

    /**
     * Lays the view tree out at an exact 400 by 2000 pixels, since the test drives each layout
     * itself rather than waiting for a frame.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 2000);
    }

    @Test
    public void loadsMoreAtTheEndUntilThereIsNoMore() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HeaderAdapterTest.Rows rows = new HeaderAdapterTest.Rows(3);
        fragment.setAdapter((RecyclerView.Adapter) rows);

        layout(fragment.getView());
        // Exactly one load so far, and it is a load-more (false) rather than a refresh.
        assertEquals(1, fragment.loads.size());
        assertEquals(false, fragment.loads.get(0));

        // The page arrives; no more after it.
        fragment.hasMore = false;
        // Raising count from 3 to 5 matches the insert of two rows at positions 3 and 4, so the
        // adapter's size and its notice agree.
        rows.count = 5;
        rows.notifyItemRangeInserted(3, 2);
        fragment.onLoadComplete();
        TextView label = (TextView) fragment.getView().findViewById(R.id.recycler_list_more_label);
        assertEquals(activity.getString(R.string.lib_load_more_no_more_label), label.getText().toString());

        // The list is laid out again with its end in view, yet hasMoreData is false, so loads must
        // stay at one entry.
        fragment.getRecyclerView().requestLayout();
        layout(fragment.getView());
        assertEquals(1, fragment.loads.size());
    }
}
