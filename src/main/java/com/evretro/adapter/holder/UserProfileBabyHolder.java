/*
 * Renders a family member as a name with a gender icon next to it and an age line below.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;

public class UserProfileBabyHolder extends BaseProfileHolder {

    TextView nameView;
    TextView ageView;

    public UserProfileBabyHolder(ViewGroup parent) {
        super(R.layout.item_user_profile_baby, parent);
        nameView = ButterKnife.findById(itemView, R.id.item_user_profile_baby_name);
        ageView = ButterKnife.findById(itemView, R.id.item_user_profile_baby_age);
    }

    @Override
    protected void bindItem(FamilyMembersJson item, int pos) {
        Context c = itemView.getContext();
        nameView.setText(item.name);
        // The icon is drawn at the end of the name. Any gender other than F or M, including null,
        // clears the icon, so a recycled row drops the previous one.
        if (item.gender == Gender.F) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_f, 0);
        } else if (item.gender == Gender.M) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_m, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // A negative age means unknown. For example, age 3 shows as 3 followed by the age unit
        // string, while -1 shows the unknown text.
        if (item.age >= 0) {
            ageView.setText(item.age + c.getString(R.string.unit_age));
        } else {
            ageView.setText(c.getString(R.string.unknown));
        }
    }
}
