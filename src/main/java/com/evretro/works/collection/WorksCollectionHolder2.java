/*
 * Plain carrier for a works-collection JSON object, a collection id and a related course type; the
 * constructor sets all three public fields, and they stay mutable.
 */
package com.evretro.works.collection;

import com.evretro.entity.RelatedCourseType;
import com.evretro.entity.json.works.WorksCollectionJson;

public class WorksCollectionHolder2 {

    public WorksCollectionJson collection;
    public Long collectionId;
    public RelatedCourseType relatedCourseType;

    public WorksCollectionHolder2(WorksCollectionJson collection, Long collectionId, RelatedCourseType relatedCourseType) {
        this.collection = collection;
        this.collectionId = collectionId;
        this.relatedCourseType = relatedCourseType;
    }

}
