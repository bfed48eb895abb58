/*
 * Binds the profile screen's refresh container, content list, empty label and empty progress bar
 * onto the fragment from the inflated view. All four lookups are required, so a layout missing any
 * id fails while the binder is built. unbind nulls the same four fields and then drops the
 * fragment reference.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserProfileInfoFragmentBinding<T extends UserProfileInfoFragment>
        implements Unbinder {
    protected T target;

    public UserProfileInfoFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.contentContainer = finder.findRequiredViewAsType(source, R.id.user_profile_info_content_container, "field 'contentContainer'", SmartRefreshLayout.class);
        target.content = finder.findRequiredViewAsType(source, R.id.user_profile_info_content, "field 'content'", RecyclerView.class);
        target.userProfileEmptyLabel = finder.findRequiredViewAsType(source, R.id.user_profile_info_empty_label, "field 'userProfileEmptyLabel'", TextView.class);
        target.userProfileEmptyProgress = finder.findRequiredViewAsType(source, R.id.user_profile_info_empty_progress, "field 'userProfileEmptyProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call nulls target at the end; each binding
        // can be released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentContainer = null;
        target.content = null;
        target.userProfileEmptyLabel = null;
        target.userProfileEmptyProgress = null;

        this.target = null;
    }
}
