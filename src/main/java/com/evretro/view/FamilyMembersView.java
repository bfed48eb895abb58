package com.evretro.view;

import com.evretro.db.entity.TagRecord;
import com.evretro.entity.json.user.FamilyMembersJson;

import java.util.List;

/**
 * Shows family members, optionally with their relation records.
 */
public interface FamilyMembersView extends BaseView {
    void showMembers(List<FamilyMembersJson> members);
    /**
     * Shows a failed load with its message, or the "not logged in" placeholder when loggedOut.
     */
    void showLoadError(CharSequence message, boolean loggedOut);
    void showLoading();
    void showPendingUploadsDialog(long count);
    void showMembersWithRelations(List<FamilyMembersJson> members, List<TagRecord> records);
    /**
     * Sets the upload progress as the total and completed upload counts.
     */
    void setUploadProgress(long total, long completed);
}
