package com.evretro.view;

import com.evretro.entity.json.group.GroupsVerificationJson;

/**
 * Verification list that asks for a reject reason and shows a progress dialog while a decision
 * is sent.
 */
public interface GroupVerificationView extends RecyclerListView {
    void showRejectDialog(GroupsVerificationJson verificationJson, int position);
    void showProgress(CharSequence message);
    void hideProgress();

    void showMessage(CharSequence message);
}
