/*
 * Looks up the image, the label and the header container of the not-allowed-to-attend screen,
 * assigns them to the fragment's fields, and nulls all three in unbind. Each lookup is required,
 * so a layout missing any of these ids fails while the binder is being built instead of leaving a
 * null field for later code to hit.
 */
package com.evretro.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesAttendSignUpNotAllowedAttendFragmentUnbinder<T extends ActivitiesAttendSignUpNotAllowedAttendFragment>
        implements Unbinder {
    protected T target;

    public ActivitiesAttendSignUpNotAllowedAttendFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.image = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_not_allowed_attend_image, "field 'image'", ImageView.class);
        target.label = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_not_allowed_attend_label, "field 'label'", TextView.class);
        target.headerCo = finder.findRequiredViewAsType(source, R.id.activities_attend_sign_up_not_allowed_header_co, "field 'headerCo'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call throws because the first call cleared target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.label = null;
        target.headerCo = null;

        this.target = null;
    }
}
