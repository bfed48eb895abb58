package com.evretro.view;

import com.evretro.db.model.tag.ActivityTagLink;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

import java.util.List;

/**
 * Screen for a works collection and its members, grouped by tag links.
 */
public interface WorksMemberView extends BaseView {

    void showWorks(WorksCollectionWithEntityJson collection);

    void showCount(String text, int count);

    void showMembers(List<ActivityTagLink> tags, List<FamilyMembersJson> members);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    WorksForm getForm();

    boolean isEmpty();

    void refresh();
}
