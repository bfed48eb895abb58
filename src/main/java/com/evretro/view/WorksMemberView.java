/*
 * Works upload form that shows upload progress for each file, lists tags with family members, and
 * exposes the form. It finishes with the saved collection.
 */
package com.evretro.view;

import com.evretro.db.model.tag.ActivityTagLink;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

import java.util.List;

public interface WorksMemberView extends BaseView {

    void finishWithCollection(WorksCollectionWithEntityJson collection);

    /**
     * percent is the upload progress of the file at path.
     */
    void showUploadProgress(String path, int percent);

    void showMembers(List<ActivityTagLink> tags, List<FamilyMembersJson> members);

    void setLoading(boolean loading);

    void setSubmitEnabled(boolean enabled);

    WorksForm getForm();

    boolean isEmpty();

    void clearMembers();
}
