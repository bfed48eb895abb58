/*
 * Member picker that receives the member and group adapters along with the chosen member in one
 * call, and reports load errors.
 */
package com.evretro.view;

import com.evretro.adapter.GroupAdapter;
import com.evretro.adapter.UserProfileBabyAdapter;
import com.evretro.db.entity.ImageRecord;

public interface MemberPickerView extends BaseView {

    void showLoadError(CharSequence message);

    void showMember(UserProfileBabyAdapter members, ImageRecord member, GroupAdapter groups);

    ImageRecord getMember();

}
