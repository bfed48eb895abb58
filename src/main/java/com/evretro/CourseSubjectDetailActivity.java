/*
 * Shows one course subject and lets the user subscribe or unsubscribe through the presenter.
 * getSubject and getSubjectId expose the subject or its id for the presenter. The presenter
 * answers through setSubject, addSubject, clearSubject and the loading and progress callbacks.
 * showSubject copies the current subject into the header views. The first time, it also builds a
 * two-tab pager whose fragments receive the subject. setSubject can arrive before the views are
 * found, so onCreate shows it once they exist.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.fragment.CourseSubjectDetailContentFragment;
import com.evretro.fragment.CourseSubjectFragment;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.helper.BasePageHelper;
import com.evretro.presenter.CourseSubjectDetailPresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.view.CourseSubjectEditView;

import java.util.Map;

/**
 * One course subject, passed whole ("courseSubject") or by id ("courseSubjectId"): its cover,
 * title and subscription, with tabs for its courses and its description.
 */
public class CourseSubjectDetailActivity extends BaseActivity<CourseSubjectDetailPresenter> implements CourseSubjectEditView {

    ImageView coverImage;
    TextView titleText;
    View subscribeAction;
    View subscribedAction;
    View loadingView;
    ViewPager pager;
    PagerSlidingTabStrip tabs;

    /**
     * The last subject given through setSubject. It is null until then and again after
     * clearSubject.
     */
    CourseSubjectJson subject;
    /**
     * Kept so that the later hide call dismisses the same dialog it built.
     */
    DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_subject_detail);
        setHomeAsUpEnabled();
        coverImage = (ImageView) findViewById(R.id.course_subject_detail_cover);
        titleText = (TextView) findViewById(R.id.course_subject_detail_title);
        subscribeAction = findViewById(R.id.course_subject_detail_subscribe);
        subscribedAction = findViewById(R.id.course_subject_detail_subscribed);
        loadingView = findViewById(R.id.course_subject_detail_loading);
        pager = (ViewPager) findViewById(R.id.course_subject_detail_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.course_subject_detail_tabs);
        subscribeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribing goes through the presenter's refresh with true. The subscribed
                // button below asks the presenter to unfollow.
                model.refresh(true);
            }
        });
        subscribedAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.unfollow();
            }
        });
        // Shows a subject that setSubject stored before the views above were found.
        if (subject != null) showSubject();
    }

    @Override
    public CourseSubjectDetailPresenter createPresenter() {
        return new CourseSubjectDetailPresenter(this);
    }

    @Override
    public CourseSubjectJson getSubject() {
        // A subject already received takes precedence over the intent's. The extra is used only
        // before the first setSubject and after clearSubject.
        return subject != null ? subject : (CourseSubjectJson) getIntent().getParcelableExtra("courseSubject");
    }

    @Override
    public Long getSubjectId() {
        // -1 when the intent carries no id.
        return getIntent().getLongExtra("courseSubjectId", -1L);
    }

    /**
     * The first subject also builds the tabs, whose fragments take it as their argument.
     */
    @Override
    public void setSubject(CourseSubjectJson subject) {
        this.subject = subject;
        showSubject();
    }

    @Override
    public void addSubject(CourseSubjectJson subject) {
        // Adding replaces the subject: the one shown is always the last one given.
        setSubject(subject);
    }

    @Override
    public void clearSubject() {
        // The pager and its fragments stay. Only the header is blanked and both subscribe buttons
        // are hidden.
        subject = null;
        titleText.setText(null);
        coverImage.setImageDrawable(null);
        ViewAlphaUtil.setVisibleForViews(false, subscribeAction, subscribedAction);
    }

    @Override
    public void setLoading(boolean loading) {
        ViewAlphaUtil.setVisibleForViews(loading, loadingView);
    }

    @Override
    public void showSubscribeProgress(boolean show, boolean subscribe) {
        if (show) {
            // The user cannot cancel the dialog. Its message depends on whether this is a
            // subscribe or an unsubscribe.
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(subscribe ? R.string.progress_msg_sub : R.string.progress_msg_unsub)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void addParams(Map<String, String> map) {
        super.addParams(map);
        // The subject id goes into the page parameters only once a subject is known.
        if (subject != null) BasePageHelper.putParam(map, "param_courseSubjectId", subject.id);
    }

    @Override
    public String getPageName() {
        return "page_course_subject_detail";
    }

    private void showSubject() {
        // Views come after setContentView; a subject given before that is shown from onCreate.
        if (titleText == null || subject == null) return;
        setActionBarTitle(subject.title);
        titleText.setText(subject.title);
        getRequestManager().load(DisplayHelper.getSecondaryImageUrl(subject.cover)).centerCrop()
                .placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).into(coverImage);
        // A null userSubscribe counts as not subscribed. Exactly one of the two buttons ends up
        // visible.
        boolean subscribed = Boolean.TRUE.equals(subject.userSubscribe);
        ViewAlphaUtil.setVisibleForViews(!subscribed, subscribeAction);
        ViewAlphaUtil.setVisibleForViews(subscribed, subscribedAction);
        // The adapter is built only once; later subjects update just the header. getItem reads the
        // field when a page is first made, and FragmentPagerAdapter keeps the fragments it has
        // made. So tabs that already exist keep the subject they were given.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Position 0 is the courses tab and 1 the description; getPageTitle follows
                    // the same order.
                    Fragment fragment = position == 0 ? new CourseSubjectFragment() : new CourseSubjectDetailContentFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("courseSubject", subject);
                    fragment.setArguments(args);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(position == 0 ? R.string.course_subject_detail_tab_courses : R.string.course_subject_detail_tab_content);
                }
            });
            tabs.setViewPager(pager);
        }
    }
}
