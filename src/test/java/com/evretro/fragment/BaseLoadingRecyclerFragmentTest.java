/*
 * Checks the empty view of the loading list fragment, using fixtures from the list presenter test.
 * An empty first page shows the empty view with no text. A failed load shows the error message in
 * it. A later refresh that returns rows hides it and clears the text.
 */
package com.evretro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.presenter.ListPresenterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseLoadingRecyclerFragmentTest {

    /**
     * The empty view is looked up in the fragment's own view each time, so it is always the
     * current one.
     */
    private static TextView emptyView(ListPresenterTest.Rows rows) {
        return (TextView) rows.getView().findViewById(R.id.recycler_list_empty_view);
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() {
        ListPresenterTest.Rows rows = ListPresenterTest.show(new ArrayList<String>());

        assertEquals(View.VISIBLE, emptyView(rows).getVisibility());
        assertEquals("", emptyView(rows).getText().toString());
    }

    @Test
    public void aFailedLoadShowsItsErrorAndARefreshReplacesItWithTheRows() {
        // Per its assertions, the fixture's first load fails with "Server busy", and the three
        // rows of page 0 are what the refresh loads.
        ListPresenterTest.Rows rows = ListPresenterTest.show("Server busy", ListPresenterTest.page(0, 3));
        assertEquals(View.VISIBLE, emptyView(rows).getVisibility());
        assertEquals("Server busy", emptyView(rows).getText().toString());

        rows.refresh();
        // The refresh answers through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, emptyView(rows).getVisibility());
        assertEquals("", emptyView(rows).getText().toString());
        // The adapter holds one row more than the data, so three items show as a count of 4.
        assertEquals(3, rows.getRecyclerView().getAdapter().getItemCount() - 1);
    }
}
