/*
 * Pairs a boxed record ID, which may be null, with one image object held by reference; the
 * constructor checks neither.
 */
package com.evretro.event.common;

import com.evretro.entity.json.user.file.UserLifeRecordImageJson;

public class LifeRecordImageEvent {

    public Long recordId;

    public UserLifeRecordImageJson image;

    public LifeRecordImageEvent(Long recordId, UserLifeRecordImageJson image) {
        this.recordId = recordId;
        this.image = image;
    }
}
