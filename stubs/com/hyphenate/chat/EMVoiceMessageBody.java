// Stand-in for the Hyphenate (Easemob) chat SDK's EMVoiceMessageBody, which no registry serves.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    /** length in seconds */
    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    String typeName() {
        return "audio";
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("length", length);
    }
}
