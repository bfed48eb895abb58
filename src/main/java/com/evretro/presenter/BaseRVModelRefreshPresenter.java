/*
 * Ties a presenter to a view that shows a model with refresh. The base constructor receives the
 * view, and subclasses supply all loading.
 */
package com.evretro.presenter;

import com.evretro.view.ModelRefreshView;

/**
 * Presenter of a pull-to-refresh list: the list asks it for the first page on refresh and for the
 * next one on load-more.
 */
public abstract class BaseRVModelRefreshPresenter<V extends ModelRefreshView> extends BasePresenter<V> {

    public BaseRVModelRefreshPresenter(V view) {
        super(view);
    }

    public abstract void load(boolean loadMore);
}
