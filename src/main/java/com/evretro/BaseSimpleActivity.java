/*
 * Concrete raw-typed base activity whose presenter comes from getActivityItemPresenter, which
 * returns null unless a subclass overrides it.
 */
package com.evretro;

import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;

public class BaseSimpleActivity extends BaseActivity {
    public ActivityItemPresenter getActivityItemPresenter() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return getActivityItemPresenter();
    }
}
