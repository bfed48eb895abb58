package com.evretro.view;

import com.evretro.entity.json.group.GroupsVerificationJson;

/**
 * Shows a verification request at a list position along with its reason.
 */
public interface GroupVerificationView extends RecyclerListView {
    void showVerification(GroupsVerificationJson verificationJson, int position);
    void setReason(CharSequence verificationReason);
    void submit();

    void showMessage(CharSequence message);
}
