package com.evretro.model.callback;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;

/**
 * Callback for a life-record result, delivered as a note and its image.
 */
public interface UserLifeRecordCallback extends ErrorListener {

    void onUserLifeRecordResult(NoteRecord note, ImageRecord image);

}
