/*
 * Footer holder for a list that loads more on demand. It looks up a progress bar and a label once
 * at construction, then shows either the spinner with the loading text or the end text without the
 * spinner. Both show methods make the whole row visible again after setLoadMoreVisible has hidden
 * it. The two text values are string resource ids passed to setText.
 */
package com.almenix.recycleviewsupport.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almenix.recycleviewsupport.R;

public class LoadMoreHolder extends PositionHolder {

    private ProgressBar progressBar;
    private TextView labelView;

    private final int loadingText;
    private final int endText;

    public LoadMoreHolder(View itemView, int position, int loadingText, int endText) {
        super(itemView, position);
        this.loadingText = loadingText;
        this.endText = endText;
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) itemView.findViewById(R.id.rvs_simple_load_more_progress);
        labelView = (TextView) itemView.findViewById(R.id.rvs_simple_load_more_label);
    }

    public void showLoading() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(loadingText);
    }

    public void setLoadMoreVisible(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showNoMore() {
        itemView.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(endText);
        progressBar.setVisibility(View.GONE);
    }
}
