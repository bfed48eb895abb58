/*
 * Attaches the avatar, nickname, talent, children and status views of a
 * SimpleActivitiesParticipatorHolder to its fields, and detaches them on unbind. Every view is
 * required, and the children view must be the app's SimpleFamilyMembersView. A missing id or a
 * mismatched type throws during construction, with the quoted field name in the message.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SimpleFamilyMembersView;

public class SimpleActivitiesParticipatorHolderBinder<T extends SimpleActivitiesParticipatorHolder> implements Unbinder {
    protected T target;

    public SimpleActivitiesParticipatorHolderBinder(T target, Finder finder, Object source) {
        // The holder is stored so that unbind can later null the same five fields.
        this.target = target;
        target.participatorAvatar = finder.findRequiredViewAsType(source, R.id.item_activities_participator_avatar, "field 'participatorAvatar'", ImageView.class);
        target.participatorNickname = finder.findRequiredViewAsType(source, R.id.item_activities_participator_nickname, "field 'participatorNickname'", TextView.class);
        target.participatorTalent = finder.findRequiredViewAsType(source, R.id.item_activities_participator_talent, "field 'participatorTalent'", TextView.class);
        target.participatorChildren = finder.findRequiredViewAsType(source, R.id.item_activities_participator_children, "field 'participatorChildren'", SimpleFamilyMembersView.class);
        target.participatorStatus = finder.findRequiredViewAsType(source, R.id.item_activities_participator_status, "field 'participatorStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Calling unbind again after the holder was released throws instead of being a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.participatorAvatar = null;
        target.participatorNickname = null;
        target.participatorTalent = null;
        target.participatorChildren = null;
        target.participatorStatus = null;
        this.target = null;
    }
}
