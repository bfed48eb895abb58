/*
 * Base class for main-screen fragments that share an injected toolbar. Once the activity is
 * created, it inflates the menu returned by getMenuResId and sends item clicks to one shared
 * listener. Adding an activity or a group needs a user, as reported by the presenter; without one
 * the login screen opens instead. Scanning a code needs no user.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.evretro.ActivitiesFormActivity;
import com.evretro.CodeCaptureActivity;
import com.evretro.GroupFormActivity;
import com.evretro.LoginActivity;
import com.evretro.R;
import com.evretro.presenter.BasePresenter;

public abstract class MainFragment<P extends BasePresenter> extends BaseFragment<P> {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One listener instance is kept as a field. Items it does not handle go to
     * onOptionsItemSelected, and its return value becomes the click result.
     */
    final Toolbar.OnMenuItemClickListener menuItemClickListener=new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_main_add_activities:
                    // With no user, the tap opens LoginActivity instead of the activity form.
                    if(presenter.hasUser()) {
                        startActivity(new Intent(getActivity(), ActivitiesFormActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    return true;
                case R.id.action_main_add_group:
                    if(presenter.hasUser()) {
                        startActivity(new Intent(getActivity(), GroupFormActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    return true;
                // Scanning is the only menu action here with no user check.
                case R.id.action_main_scan_code:
                    startActivity(new Intent(getActivity(), CodeCaptureActivity.class));
                    return true;
                default:
                    return onOptionsItemSelected(item);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int menuId = getMenuResId();
        // A subclass that returns 0 gets no menu and no click listener. The toolbar must already
        // be bound when this runs.
        if(menuId!=0) {
            toolbar.inflateMenu(menuId);
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        }
    }

    /**
     * Default menu; override to change it, or return 0 to leave the toolbar without a menu.
     */
    protected int getMenuResId() {
        return R.menu.ab_main;
    }
}
