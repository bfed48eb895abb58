/*
 * Shows login and registration as two tabs of a ViewPager. onCreateView binds the views, fills the
 * pager with a LoginFragment and a RegisterFragment under localized titles, links the tab strip to
 * the pager, and shows a back navigation icon only when the optional showBackButton argument is
 * true. createPresenter returns null.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

@FragmentWithArgs
public class LoginAndRegFragment extends PresenterFragment<ActivityItemPresenter>  {

    @BindView(R.id.account_content) ViewPager content;
    @BindView(R.id.account_tabs) TabLayout accountTabs;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Optional argument that is false when not supplied, which removes the navigation icon.
     */
    @Arg(required = false) boolean showBackButton;
    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_and_reg, container, false);
        ButterKnife.bind(this, view);
        // The order here must match the titles array: index 0 is login and index 1 is register.
        android.support.v4.app.Fragment[] fragments = {
                new LoginFragment(), new RegisterFragment()
        };
        String[] titles = {
                getString(R.string.title_login), getString(R.string.title_register)
        };
        // The child fragment manager makes the two pages children of this fragment rather than of
        // the activity.
        content.setAdapter(new ArrayFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Tabs take their labels from the adapter's titles and stay in step with the pager's
        // current page.
        accountTabs.setupWithViewPager(content);
        if(showBackButton){
            toolbar.setNavigationIcon(R.drawable.ic_ab_back_orange);
        }else{
            // Setting null removes any navigation icon the toolbar's layout may define.
            toolbar.setNavigationIcon(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
