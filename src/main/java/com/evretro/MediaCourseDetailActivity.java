/*
 * Shows one media course as a player fragment above a two-tab pager, with a content tab and a
 * recommendations tab. The activity is the CourseDetailView of the MediaCourseDetailPresenter it
 * creates. getCourseId and getMediaCourses supply data, and showCourse and setLoading are the view
 * callbacks. Picking another course, from the playlist dialog or through onMediaCourseChanged,
 * replaces mediaCourse; refreshFragments then pushes it into the tabs and has the page helper
 * refresh and report. In landscape the player fills the screen and the tabs, pager and bottom bar
 * are hidden.
 */
package com.evretro;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.course.MediaCourseType;
import com.evretro.fragment.CourseDetailVideoFragment;
import com.evretro.fragment.MediaCourseBaseFragment;
import com.evretro.fragment.MediaCourseDetailAudioFragment;
import com.evretro.fragment.MediaCourseDetailContentFragment;
import com.evretro.fragment.RecommendFragment;
import com.evretro.helper.BasePageHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.MediaCourseDetailPresenter;
import com.evretro.view.CourseDetailView;
import com.evretro.widget.PlaylistDialog;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.widget.PagerSlidingTabStrip;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;
import java.util.Map;

public class MediaCourseDetailActivity extends BaseMaterialDesignActivity implements
        MediaCourseDetailContentFragment.PlaylistClickListener,
        MediaCourseBaseFragment.MediaCourseListener,
        CourseDetailView {

    @BindView(R.id.course_detail_bottom_bar)
    View bottomBarView;

    @BindView(R.id.media_course_detail_media_co)
    PercentFrameLayout detailMediaCo;

    @BindView(R.id.simple_loading_container)
    View loadingContainer;

    @BindView(R.id.content)
    BetterViewPager pager;

    @BindView(R.id.media_course_detail_tabs_co)
    View tabsCo;

    @BindView(R.id.media_course_detail_tabs)
    PagerSlidingTabStrip tabs;

    Unbinder unbinder;

    /**
     * Created on the first playlist click and then reused, so its height is measured only once.
     */
    PlaylistDialog mediaCoursePopup;

    /**
     * Portrait layout params of the player container, captured in initViews so
     * onConfigurationChanged can put them back after landscape full screen.
     */
    PercentRelativeLayout.LayoutParams defaultLayoutParams;

    /**
     * Null until showCourse runs, which addParams checks before reading the id.
     */
    MediaCourseJson mediaCourse;
    /**
     * Chosen in showCourse from the selected course's type. Later playlist picks only call
     * setMediaCourse on it, so the kind of player stays the same.
     */
    MediaCourseBaseFragment playerFragment;

    /**
     * Set only when the pager adapter creates tab 0, so it stays null until then; refreshFragments
     * skips it while null.
     */
    MediaCourseDetailContentFragment infoFragment;

    PagerAdapter pagerAdapter;

    CourseSubjectJson courseSubject;
    List<MediaCourseJson> mediaCourses;


    /**
     * Set only when the adapter creates tab 1; refreshFragments skips it while null.
     */
    RecommendFragment recommendFragment;

    /**
     * Prefers the long extra mediaCourseId. A missing or non-positive value falls back to the id
     * of a parcelable mediaCourse extra, and gives null if that extra is absent too. For example,
     * an intent with only a mediaCourse whose id is 42 yields 42.
     */
    private Long extractCourseId(Intent intent) {
        Long id = intent.getLongExtra("mediaCourseId", -1L);

        if (id<=0) {
            MediaCourseJson course = intent.getParcelableExtra("mediaCourse");
            id = null == course ? null : course.id;
        }

        return id;
    }

    /**
     * Both onCreate and showCourse call this, so unbinder being null is what limits inflating and
     * binding to once. The container's params saved here serve as the portrait default.
     */
    private void initViews() {
        if (unbinder==null) {
            setContentView(R.layout.activity_media_course_detail);
            unbinder = ButterKnife.bind(this);
            defaultLayoutParams = (PercentRelativeLayout.LayoutParams) detailMediaCo.getLayoutParams();
        }
    }

    /**
     * Dereferences mediaCourses and mediaCourse, so both must be set before it runs; fragments not
     * created yet are skipped.
     */
    private void refreshFragments(){
        if(null != infoFragment)
            infoFragment.updateCourse(mediaCourses.size(), mediaCourse, courseSubject);
        if(null != recommendFragment)
            recommendFragment.setCourseId(mediaCourse.id);
        getHelper().refreshPage();
        getHelper().reportPageRefer();
    }

    /**
     * Stores the data, picks the starting course, builds a fresh two-tab adapter and swaps in a
     * new player fragment.
     */
    @Override
    public void showCourse(CourseSubjectJson courseSubject, List<MediaCourseJson> mediaCourses, int initialSelPosition) {
        initViews();

        this.courseSubject = courseSubject;
        this.mediaCourses = mediaCourses;

        // An out-of-range index falls back to the first course. With 3 courses, -1 or 3 select
        // index 0, while 2 selects index 2. The list must hold at least one course.
        this.mediaCourse = mediaCourses.get(initialSelPosition<0||initialSelPosition>=mediaCourses.size()?0:initialSelPosition);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Tab 0 is the content fragment and tab 1 the recommendations. Each getItem call stores
        // the new fragment in its field so refreshFragments can reach it.
        pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                if (position==1) {
                    recommendFragment = new RecommendFragment();
                    recommendFragment.setCourseId(mediaCourse.id);
                    return recommendFragment;
                } else if (position == 0) {
                    infoFragment = new MediaCourseDetailContentFragment();
                    infoFragment.updateCourse(MediaCourseDetailActivity.this.mediaCourses.size(), mediaCourse,
                            MediaCourseDetailActivity.this.courseSubject);
                    // The content tab gets the shared bottom bar, which onConfigurationChanged
                    // also hides in landscape.
                    infoFragment.setBottomBar(bottomBarView);
                    return infoFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position==1) {
                    return getString(R.string.media_course_detail_tab_rec);
                } else if (position == 0) {
                    return getString(R.string.media_course_detail_tab_content);
                }
                return null;
            }
        };

        pager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both tab fragments alive while either is shown.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);

        // Looked up before the add so an earlier player, from a previous showCourse or from
        // restored state, is removed in the same transaction.
        Fragment oldPlayerFragment = fragmentManager.findFragmentByTag("mediaCoursePlayer");


        // Only VIDEO gets the video player; any other type, AUDIO included, gets the audio one.
        playerFragment = mediaCourse.courseType == MediaCourseType.VIDEO ?
                new CourseDetailVideoFragment() :
                new MediaCourseDetailAudioFragment();

        playerFragment.setMediaCourse(mediaCourse);

        // Put the new player in place and drop the one left from before
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.media_course_detail_media_co, playerFragment, "mediaCoursePlayer");
        if (oldPlayerFragment!=null)
            trans.remove(oldPlayerFragment);
        trans.commit();
    }

    /**
     * Listener callback for MediaCourseBaseFragment. An equal course is ignored; otherwise it
     * becomes current and the tabs refresh. Unlike a playlist pick, this path does not call
     * setMediaCourse on the player.
     */
    @Override
    public void onMediaCourseChanged(MediaCourseJson changed) {
        if(changed.equals(mediaCourse))
            return;

        mediaCourse = changed;

        refreshFragments();
    }


    /**
     * Before showCourse only the base parameters go in; afterwards the current course id is added.
     */
    @Override
    public void addParams(Map params) {
        super.addParams(params);
        if(null == mediaCourse)
            return;

        BasePageHelper.putParam(params, "param_mediaCourseId", mediaCourse.id);
    }

    @Override
    public void setLoading(boolean loading) {
        ViewAlphaUtil.setVisibleForViews(loading, new View[]{loadingContainer});
    }

    @Override
    public String getPageName() {
        return "page_media_course_detail";
    }

    public MediaCourseDetailPresenter newPresenter() {
        return new MediaCourseDetailPresenter(this);
    }

    /**
     * Read from the launch intent on every call, so null means neither extra supplied an id.
     */
    @Override
    public Long getCourseId() {
        return extractCourseId(getIntent());
    }

    @Override
    public List<MediaCourseJson> getMediaCourses() {
        return mediaCourses;
    }

    /**
     * Before showCourse there is no player, and back behaves normally. When isNotifyEnabled is
     * true the press is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // Let the player handle the back press first
        if(playerFragment!=null && playerFragment.isNotifyEnabled())
            return;

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Returns early while the views are not bound yet.
        if (null == detailMediaCo)
            return;

        Window window = getWindow();
        int displayInfo;
        // Landscape shows the player alone in full screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            detailMediaCo.setLayoutParams(new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            displayInfo = View.GONE;
        } else {
            // Portrait clears the fullscreen bit through the window attributes and also clears the
            // no-limits flag, then restores the saved container params.
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            detailMediaCo.setLayoutParams(this.defaultLayoutParams);
            displayInfo = View.VISIBLE;
        }
        tabsCo.setVisibility(displayInfo);
        pager.setVisibility(displayInfo);
        bottomBarView.setVisibility(displayInfo);
    }

    /**
     * Only inflates and binds; the tabs and player appear once showCourse is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Does nothing without courses. The dialog height is the pager plus the tab strip, plus half
     * the player area for audio. With a 900 px pager, 100 px tabs and a 600 px player, a video
     * course gives 1000 and an audio course gives 1300.
     */
    @Override
    public void onPlaylistClicked() {
        if (CollectionUtils.isEmpty(mediaCourses))
            return;

        if (mediaCoursePopup==null) {
            int height = pager.getHeight() + tabs.getHeight();
            if (mediaCourse.courseType == MediaCourseType.AUDIO)
                 height += detailMediaCo.getHeight() / 2;

            mediaCoursePopup = new PlaylistDialog(this, mediaCourses, getRequestManager(), height);
            mediaCoursePopup.setItemClickListener(new OnItemClickListener(){

                // Picking the current course is ignored and leaves the dialog open. Otherwise the
                // player gets the new course, the tabs refresh, and the dialog hides.
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    MediaCourseJson course = mediaCourses.get(position);
                    if (course.equals(mediaCourse))
                        return;

                    mediaCourse = course;
                    if (playerFragment != null)
                        playerFragment.setMediaCourse(mediaCourse);

                    refreshFragments();

                    mediaCoursePopup.hide();
                }
            });
        }
        mediaCoursePopup.show();
    }
}
