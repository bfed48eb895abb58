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
     * Sets the search text and whether to match names only.
     */
    void setSearchText(CharSequence text, boolean nameOnly);
    void hideMembers();
    void setUserId(long userId);
    void showMembersWithRelations(List<FamilyMembersJson> members, List<TagRecord> records);
    /**
     * Sets a start-date limit and the current user id.
     */
    void setRange(long limitStartDate, long currentUserId);
}
