/*
 * Binds a section holder's text view from its layout with Butter Knife, and clears it on unbind.
 * unbind works once; a second call throws because the target has already been released.
 */
package com.evretro.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * View bindings for GroupsSquareAdapter.SectionHolder <br/>
 */
public class GroupsSquareSectionHolderBinding<T extends GroupsSquareAdapter.SectionHolder> implements Unbinder {

    protected T target;

    public GroupsSquareSectionHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookup, so the layout must contain this id as a TextView.
        target.sectionText = finder.findRequiredViewAsType(source, R.id.item_groups_square_section_text, "field 'sectionText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sectionText = null;

        this.target = null;
    }
}
