/*
 * Base class for search result lists; search passes the keyword and the extra bundle on to the
 * list presenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.evretro.presenter.SearchResultPresenter;
import com.evretro.view.SearchResultView;

public abstract class SearchResultFragment<P extends SearchResultPresenter,T extends Parcelable> extends BaseRVModelRefreshListFragment<P,T>
        implements SearchResultView<T> {

    public void search(String keyword,Bundle extra) {
        // Called only for its side effect, before listPresenter is read; the return value is
        // ignored.
        getPresenter();
        listPresenter.search(keyword,extra);
    }
}
