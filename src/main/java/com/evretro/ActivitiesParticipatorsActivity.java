package com.evretro;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesParticipatorsFragment;
import com.evretro.fragment.ActivitiesSimpleParticipatorFragment;
import com.evretro.presenter.BasePresenter;

import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

import java.util.Map;

/**
 * 活动的参与者. The organizer sees three lists (to audit, rejected, managed, participatorsType 1 to
 * 3) in tabs; everyone else sees the single list of attending users.
 */
public class ActivitiesParticipatorsActivity extends BaseSimpleActivity {

    ActivitiesJson activities;

    @BindView(R.id.activities_participators_tabs)
    TabLayout tabs;
    @BindView(R.id.activities_participators_pager)
    ViewPager pager;

    private Bundle createArguments(int participatorsType) {
        Bundle args = new Bundle();
        args.putParcelable("activities", activities);
        args.putInt("participatorsType", participatorsType);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities = getIntent().getParcelableExtra("activities");
        if (activities == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_activities_participators);
        ButterKnife.bind(this);
        ImageRecord ir = BasePresenter.getDatabase((Context) this);
        boolean isManageMode = ir != null && activities.user != null && ir.getUid().equals(activities.user.id);
        Fragment[] fragments;
        CharSequence[] titles;
        if (isManageMode) {
            fragments = new Fragment[3];
            titles = new CharSequence[]{getString(R.string.title_activities_participators_auditing),
                    getString(R.string.title_activities_participators_rejected),
                    getString(R.string.title_activities_participators_managed)};
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = new ActivitiesParticipatorsFragment();
                fragments[i].setArguments(createArguments(i + 1));
            }
        } else {
            fragments = new Fragment[]{new ActivitiesSimpleParticipatorFragment()};
            fragments[0].setArguments(createArguments(0));
            titles = new CharSequence[]{getString(R.string.title_activities_participators)};
            tabs.setVisibility(View.GONE);
        }
        pager.setAdapter(new ArrayFragmentPagerAdapter(fragmentManager, fragments, titles));
        tabs.setupWithViewPager(pager);
        // A notification or a manage entry names the list to open first (1 to 3).
        int participatorsType = getIntent().getIntExtra("participatorsType", 0);
        if (isManageMode && participatorsType >= 1 && participatorsType <= 3) {
            pager.setCurrentItem(participatorsType - 1);
        }
        setHomeAsUpEnabled();
    }

    @Override
    public void addParams(Map params) {
        if (activities != null)
            params.put("param_activitiesId", activities.id.toString());
    }

    @Override
    public String getPageName() {
        return "page_activities_participators";
    }
}
