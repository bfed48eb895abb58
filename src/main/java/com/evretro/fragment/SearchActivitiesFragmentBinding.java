/*
 * Binds the activities search screen's labels, tag view, type and recommendation lists and app bar
 * onto a SearchActivitiesFragment. Debounced clicks on the my-activities layout call
 * navigateMineAttend, and clicks on the calendar layout call navigateActivitiesCalendar. unbind
 * nulls those fields, detaches both listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.evretro.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

public class SearchActivitiesFragmentBinding<T extends com.evretro.fragment.SearchActivitiesFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared.
     */
    protected T target;

    /**
     * Only the two clickable layouts are stored, so unbind can remove their listeners.
     */
    private View mineActivitiesLayout;

    private View calendarLayout;

    public SearchActivitiesFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tagsLabel = finder.findRequiredViewAsType(source, R.id.search_activities_tags_label, "field 'tagsLabel'", TextView.class);
        target.tags = finder.findRequiredViewAsType(source, R.id.search_activities_tags, "field 'tags'", TagsTextView.class);
        target.typesLabel = finder.findRequiredViewAsType(source, R.id.search_activities_types_label, "field 'typesLabel'", TextView.class);
        target.types = finder.findRequiredViewAsType(source, R.id.search_activities_types, "field 'types'", RecyclerView.class);
        target.recommendLabel = finder.findRequiredViewAsType(source, R.id.search_activities_recommend_label, "field 'recommendLabel'", TextView.class);
        target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.recommend = finder.findRequiredViewAsType(source, R.id.search_activities_recommend, "field 'recommend'", RecyclerView.class);
        View view;
        // These layouts have no field on the target; they are looked up only to attach click
        // handlers, and a missing id still fails at bind time.
        view = finder.findRequiredView(source, R.id.main_activities_mine_activities_layout, "method 'navigateMineAttend'");
        mineActivitiesLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateMineAttend();
            }
        });
        view = finder.findRequiredView(source, R.id.main_activities_calendar_layout, "method 'navigateActivitiesCalendar'");
        calendarLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateActivitiesCalendar();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check turns a second unbind into a clear error instead of a NullPointerException on
        // the layouts below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tagsLabel = null;
        target.tags = null;
        target.typesLabel = null;
        target.types = null;
        target.recommendLabel = null;
        target.appbar = null;
        target.recommend = null;

        mineActivitiesLayout.setOnClickListener(null);
        mineActivitiesLayout = null;
        calendarLayout.setOnClickListener(null);
        calendarLayout = null;

        this.target = null;
    }
}
