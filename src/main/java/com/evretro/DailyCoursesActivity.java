/*
 * Hosts DailyCoursesFragment, a loading recycler list run by DailyCourseListPresenter. Through
 * DailyCoursesProvider, the fragment gives the presenter the courses and image size passed in the
 * activity's intent. When the presenter sets an adapter that supplies headers, the fragment adds
 * the sticky header decoration. Tapping an item opens DailyCourseDetailActivity with that course.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.fragment.BaseLoadingRecyclerFragment;
import com.evretro.presenter.DailyCourseListPresenter;
import com.evretro.view.DailyCoursesProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * Every daily course, newest first under month headers. The square passes the courses it already
 * shows ("dailyCourses") as the first page, and its image size ("contentWidth", "contentHeight").
 */
public class DailyCoursesActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_courses);
        setHomeAsUpEnabled();
        // The fragment is looked up by its tag so that recreation does not add a second copy.
        if (fragmentManager.findFragmentByTag("content") == null) {
            fragmentManager.beginTransaction().add(R.id.content, new DailyCoursesFragment(), "content").commit();
        }
    }

    @Override
    public String getPageName() {
        return "page_daily_courses";
    }

    /**
     * The list; its items open the daily course's detail.
     */
    public static class DailyCoursesFragment extends BaseLoadingRecyclerFragment<DailyCourseListPresenter> implements DailyCoursesProvider {

        /**
         * There is at most one per list view. It is null until an adapter with headers is set, and
         * again after the view is destroyed.
         */
        StickyRecyclerHeadersDecoration headersDecoration;

        @Override
        public DailyCourseListPresenter createPresenter() {
            return new DailyCourseListPresenter(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<DailyCourseJson> getDailyCourses() {
            // Null when the caller passed no list. The cast relies on the extra holding
            // DailyCourseJson items.
            return (List<DailyCourseJson>) getActivity().getIntent().getSerializableExtra("dailyCourses");
        }

        @Override
        public double[] getContentSize() {
            Intent intent = getActivity().getIntent();
            // Width then height, widened from int. A size the caller did not pass is 0.
            return new double[]{intent.getIntExtra("contentWidth", 0), intent.getIntExtra("contentHeight", 0)};
        }

        @Override
        public void setAdapter(RecyclerView.Adapter adapter) {
            super.setAdapter(adapter);
            // The month headers are drawn by a decoration over the adapter that provides them.
            RecyclerView recyclerView = getRecyclerView();
            // Skipped when a decoration already exists, when the list view is not yet created, or
            // when the adapter has no headers. A second adapter therefore keeps the first
            // decoration.
            if (headersDecoration == null && recyclerView != null && adapter instanceof StickyRecyclerHeadersAdapter) {
                headersDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
                recyclerView.addItemDecoration(headersDecoration);
            }
        }

        @Override
        public void onDestroyView() {
            // Cleared along with the view, so a recreated list gets its own decoration in
            // setAdapter.
            headersDecoration = null;
            super.onDestroyView();
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            // Nothing opens when the presenter has no item at the tapped position.
            DailyCourseJson dailyCourse = presenter.getItem(position);
            if (dailyCourse != null) {
                Intent intent = new Intent(getActivity(), DailyCourseDetailActivity.class);
                intent.putExtra("dailyCourse", dailyCourse);
                startActivity(intent);
            }
        }

        @Override
        public String getPageName() {
            return "page_daily_courses";
        }
    }
}
