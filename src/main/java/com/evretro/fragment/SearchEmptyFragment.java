/*
 * Shows a text label under an animated, multi-color circular progress spinner. The label text
 * comes from the "emptyLabel" argument, read in onCreate. It is put into the text view in
 * onViewCreated, which runs after onCreateView has bound the views and started the spinner. The
 * fragment supplies no presenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.BundleUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class SearchEmptyFragment extends PresenterFragment<ActivityItemPresenter> {

    String emptyLabel;

    @BindView(R.id.search_empty_progress)
    ProgressBar searchEmptyProgress;
    @BindView(R.id.search_empty_label)
    TextView searchEmptyLabel;

    /**
     * The four color resources are resolved to color ints with ContextCompat because the builder
     * takes color values; getActivity() must be non-null, which holds when this runs from
     * onCreateView.
     */
    protected void setupProgress(ProgressBar progressView) {
        int[] colors = new int[]{R.color.common_refresh_progress_color_1,
                R.color.common_refresh_progress_color_2, R.color.common_refresh_progress_color_3,
                R.color.common_refresh_progress_color_4};
        CircularProgressDrawable.Builder builder=new CircularProgressDrawable.Builder(getActivity());
        int[] colorValues=new int[colors.length];
        for (int i=0;i<colors.length;i++){
            colorValues[i]= ContextCompat.getColor(getActivity(),colors[i]);
        }
        builder.colors(colorValues);
        builder.minSweepAngle(30);
        CircularProgressDrawable drawable= builder.build();
        // The drawable is made fully opaque, installed as the bar's indeterminate drawable and
        // started at once, so it animates from the first frame.
        drawable.setAlpha(255);
        progressView.setIndeterminateDrawable(drawable);
        drawable.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyLabel = BundleUtils.getString(getArguments(), "emptyLabel");
    }

    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_empty, container, false);
        ButterKnife.bind(this, root);
        setupProgress(searchEmptyProgress);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // emptyLabel was set in onCreate, which runs before the view exists.
        searchEmptyLabel.setText(emptyLabel);
    }

}
