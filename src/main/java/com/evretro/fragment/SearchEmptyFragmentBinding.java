/*
 * Binds a SearchEmptyFragment's progress bar and label by id. unbind nulls both and clears target,
 * so unbinding twice throws IllegalStateException.
 */
package com.evretro.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class SearchEmptyFragmentBinding<T extends SearchEmptyFragment> implements Unbinder {
    protected T target;

    public SearchEmptyFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Both views are required; a missing id fails at bind time with the quoted field name in
        // the error.
        target.searchEmptyProgress = finder.findRequiredViewAsType(source, R.id.search_empty_progress, "field 'searchEmptyProgress'", ProgressBar.class);
        target.searchEmptyLabel = finder.findRequiredViewAsType(source, R.id.search_empty_label, "field 'searchEmptyLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEmptyProgress = null;
        target.searchEmptyLabel = null;

        this.target = null;
    }
}
