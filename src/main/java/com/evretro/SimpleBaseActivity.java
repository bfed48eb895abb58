package com.evretro;

import com.evretro.presenter.SimpleBasePresenter;
import com.evretro.presenter.BasePresenter;

public class SimpleBaseActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SimpleBasePresenter newPresenter() {
        return new SimpleBasePresenter(this);
    }
}
