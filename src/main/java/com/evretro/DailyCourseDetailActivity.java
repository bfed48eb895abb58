/*
 * Shows one daily course. DailyCourseDetailFragment lists its items, and the favourite button
 * calls the presenter's toggleFavorite. The presenter reads the course through getDailyCourse and
 * returns the changed one through setDailyCourse, which keeps the field and the button's icon in
 * step.
 */
package com.evretro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.fragment.DailyCourseDetailFragment;
import com.evretro.presenter.DailyCourseFavoritePresenter;
import com.evretro.view.DailyCourseView;

/**
 * One daily course ("dailyCourse"): the list of its items, and a button that adds it to or
 * removes it from the user's favourites.
 */
public class DailyCourseDetailActivity extends BaseActivity<DailyCourseFavoritePresenter> implements DailyCourseView {

    DailyCourseJson dailyCourse;
    ImageView favImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getDailyCourse already has an answer while super.onCreate
        // runs.
        dailyCourse = getIntent().getParcelableExtra("dailyCourse");
        super.onCreate(savedInstanceState);
        // Without a course the screen closes before any layout is set, and the return stops the
        // rest of onCreate.
        if (dailyCourse == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_daily_course_detail);
        setHomeAsUpEnabled();
        setActionBarTitle(dailyCourse.title);
        favImage = (ImageView) findViewById(R.id.daily_course_detail_fav);
        favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.toggleFavorite();
            }
        });
        // Draws the favourite icon now that favImage exists.
        setDailyCourse(dailyCourse);
        // The fragment is looked up by its tag so that recreation does not add a second copy.
        if (fragmentManager.findFragmentByTag("content") == null) {
            DailyCourseDetailFragment content = new DailyCourseDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("dailyCourse", dailyCourse);
            content.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.content, content, "content").commit();
        }
    }

    @Override
    public DailyCourseFavoritePresenter createPresenter() {
        return new DailyCourseFavoritePresenter(this);
    }

    @Override
    public DailyCourseJson getDailyCourse() {
        return dailyCourse;
    }

    @Override
    public void setDailyCourse(DailyCourseJson dailyCourse) {
        this.dailyCourse = dailyCourse;
        // favImage is null until onCreate finds it. A call before that only stores the course.
        if (favImage != null) {
            // A null userFavorite shows the not-favourite icon.
            favImage.setImageResource(Boolean.TRUE.equals(dailyCourse.userFavorite) ?
                    R.drawable.ic_detail_bottom_bar_fav_h : R.drawable.ic_detail_bottom_bar_fav_n);
        }
    }

    @Override
    public String getPageName() {
        return "page_daily_course_detail";
    }
}
