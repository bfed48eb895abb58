/*
 * Abstract course-detail screen that binds a loading container and a progress bar through
 * ButterKnife, and keeps a firstLoad flag that starts as true.
 */
package com.evretro;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evretro.presenter.CourseListBasePresenter;
import com.evretro.view.ListView;

public abstract class BaseCourseDetailActivity<P extends CourseListBasePresenter> extends BaseMaterialDesignActivity<P> implements ListView {

    @BindView(R.id.simple_loading_container)
    RelativeLayout detailLoadingContainer;

    @BindView(R.id.simple_loading_progress)
    ProgressBar detailLoadingProgress;

    boolean firstLoad = true;

}
