// Stand-in for the Hyphenate (Easemob) chat SDK's EMTextMessageBody, which no registry serves.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    String typeName() {
        return "txt";
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("msg", message);
    }
}
