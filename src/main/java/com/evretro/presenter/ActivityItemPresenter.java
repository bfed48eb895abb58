/*
 * Presenter for a BaseView that adds nothing beyond BasePresenter's behaviour.
 */
package com.evretro.presenter;

import com.evretro.view.BaseView;

public class ActivityItemPresenter extends BasePresenter<BaseView> {
    public ActivityItemPresenter(BaseView view) {
        super(view);
    }
}
