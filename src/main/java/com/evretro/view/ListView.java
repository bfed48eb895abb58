package com.evretro.view;

import android.support.v7.widget.RecyclerView;

/**
 * A course screen with a list adapter, rating and list loading, subscribe progress and its
 * confirmation, and the subject and score display.
 */
public interface ListView extends BaseView {

    void setRatingLoading(boolean loading);

    void setListLoading(boolean loading);

    void setSubscribing(boolean loading,boolean subscribe);

    void confirmUnsubscribe();

    void showSubject();

    void setScore(Float score);

    void openLogin();

    void setAdapter(RecyclerView.Adapter adapter);
}
