// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageBody, which no registry serves: the
// content of a chat stand-in message; each body writes and reads its own JSON fields.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    /** The "type" name the SDK stores in the message JSON ("txt", "img", "audio", ...). */
    abstract String typeName();

    abstract void write(JSONObject json) throws JSONException;

    static EMMessageBody read(JSONObject json) {
        switch (json.optString("type")) {
            case "txt":
                return new EMTextMessageBody(json.optString("msg"));
            case "cmd":
                return new EMCmdMessageBody(json.optString("action"));
            case "loc":
                return new EMLocationMessageBody(json.optString("addr"), json.optDouble("lat"), json.optDouble("lng"));
            case "img":
                return EMFileMessageBody.readFile(new EMImageMessageBody(null), json);
            case "audio":
                return EMFileMessageBody.readFile(new EMVoiceMessageBody(null, json.optInt("length")), json);
            case "video":
                return EMFileMessageBody.readFile(new EMVideoMessageBody(null, null, json.optInt("length"), json.optLong("file_length")), json);
            default:
                return null;
        }
    }
}
