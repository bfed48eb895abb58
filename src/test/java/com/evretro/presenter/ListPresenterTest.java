/*
 * Drives ListPresenter's paging through a small list screen whose presenter takes its pages from a
 * queue and not from the network. Each fetch records the page number it was asked for, takes the
 * next queued answer and posts it to the main looper, so the reply arrives only when the test
 * idles the looper, as a network reply would. One test checks that the presenter keeps asking
 * while the end of the list is in view and stops after a short page. The other checks that a
 * refresh answered while the list is hidden replaces the rows once the screen resumes.
 */
package com.evretro.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;
import com.evretro.fragment.BaseLoadingRecyclerFragment;
import com.evretro.model.callback.PageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {

    /** A list screen on the app's list bases; its presenter answers each page from {@link #answers}. */
    public static class Rows extends BaseLoadingRecyclerFragment<Rows.Presenter> {
        /** Pages (a list of rows) or failures (a message), in the order they are asked for. */
        public final List<Object> answers = new ArrayList<>();
        /**
         * This total page count is passed with every reply.
         */
        public int pages = 2;

        public Presenter presenter() {
            return presenter;
        }

        @Override
        public Presenter createPresenter() {
            return new Presenter(this);
        }

        public class Presenter extends ListPresenter<String, Rows> {
            /**
             * The page numbers are recorded in the order they were asked for, so a test can count
             * the fetches and check each one.
             */
            final List<Integer> asked = new ArrayList<>();

            Presenter(Rows view) {
                super(view);
            }

            @Override
            protected ListAdapterWrapper<String> createDataAdapter(ArrayList<String> items) {
                return new ListAdapterWrapper<String>(items) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(getItem(position));
                    }
                };
            }

            @Override
            protected boolean fetchData(final PageCallback<String> callback, boolean refresh) {
                asked.add(pageNo);
                // The answers are used in order. A fetch with none left would throw, so an extra
                // fetch also fails the test.
                final Object answer = answers.remove(0);
                // The reply is posted to the main looper instead of called directly, so it arrives
                // only when the test idles the looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (answer instanceof String) callback.onFailure((String) answer, null);
                    else callback.onPageSuccess((List<String>) answer, pageNo, pageSize, pages, 15);
                });
                // Returning true tells the presenter that a fetch has started and a reply will
                // follow.
                return true;
            }
        }
    }

    /**
     * This builds rows that are numbered from first onward. For example, page(10, 4) gives "row
     * 10" to "row 13".
     */
    public static List<String> page(int first, int size) {
        List<String> rows = new ArrayList<>();
        for (int i = first; i < first + size; i++) rows.add("row " + i);
        return rows;
    }

    /** Shows the screen and answers its first load. */
    public static Rows show(Object... answers) {
        Rows rows = new Rows();
        rows.answers.addAll(Arrays.asList(answers));
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the fragment at once, and the idle that follows delivers the reply to
        // the first load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rows).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /**
     * Robolectric does not lay views out by itself, so the screen is given an exact 400 × 800
     * size. It is laid out a second time after scrollToPosition so that the scroll takes effect
     * and the end of the list comes into view.
     */
    private static void scrollToEnd(Rows rows) {
        View root = rows.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        rows.getRecyclerView().scrollToPosition(rows.getRecyclerView().getAdapter().getItemCount() - 1);
        root.layout(0, 0, 400, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEndAsksForTheNextPageUntilAShortPageEndsTheList() {
        // The first page's ten rows leave the end of the list in view, so the next page follows.
        Rows rows = show(page(0, 10), page(10, 4));
        Rows.Presenter presenter = rows.presenter();
        // Page 1 was asked for and page 2 followed it at once, because ten rows did not fill the
        // screen.
        assertEquals(Arrays.asList(1, 2), presenter.asked);
        assertEquals(14, presenter.dataAdapter.getItemCount());
        assertEquals("row 13", presenter.getItem(13));
        // The four rows of page 2 fall short, so hasMore is false and pageNo has moved past the
        // last page, to 3.
        assertFalse(presenter.hasMore);
        assertEquals(3, presenter.pageNo);

        scrollToEnd(rows);
        // Scrolling to the end while hasMore is false asks for nothing more. A third fetch would
        // also have thrown, because the queue is empty.
        assertEquals(2, presenter.asked.size());
    }

    @Test
    public void aRefreshAnsweredWhileHiddenReplacesTheRowsOnResume() {
        Rows rows = new Rows();
        // The refreshed page starts at row 5, so its rows cannot be confused with the first page's
        // rows.
        rows.answers.addAll(Arrays.asList(page(0, 3), page(5, 3)));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, rows).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Rows.Presenter presenter = rows.presenter();
        assertEquals(3, presenter.dataAdapter.getItemCount());

        // the refreshed first page comes while the list is hidden, and is shown when it resumes
        screen.get().getSupportFragmentManager().beginTransaction().hide(rows).commitNow();
        // This starts a refresh, and the idle below delivers its reply while the fragment is still
        // hidden.
        presenter.loadData(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().getSupportFragmentManager().beginTransaction().show(rows).commitNow();
        screen.pause().resume();
        // The row count is still 3, which shows that the refreshed rows replaced the old ones and
        // were not added after them.
        assertEquals(3, presenter.dataAdapter.getItemCount());
        assertEquals("row 5", presenter.getItem(0));
    }
}
