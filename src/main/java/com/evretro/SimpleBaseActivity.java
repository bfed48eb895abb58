package com.evretro;

import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;

public class SimpleBaseActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ActivityItemPresenter newPresenter() {
        return new ActivityItemPresenter(this);
    }

    /**
     * Called by a screen once its views are bound and its fragments attached.
     */
    protected void onViewsBound() {
    }
}
