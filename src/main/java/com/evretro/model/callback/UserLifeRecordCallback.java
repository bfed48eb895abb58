package com.evretro.model.callback;

import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;

/**
 * Callback for an account result: the signed-in account and its user.
 */
public interface UserLifeRecordCallback extends ErrorListener {

    void onAccountResult(NoteRecord account, ImageRecord user);

}
