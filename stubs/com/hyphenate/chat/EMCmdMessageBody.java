// Stand-in for the Hyphenate (Easemob) chat SDK's EMCmdMessageBody, which no registry serves: a
// command message carrying an action name.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    String typeName() {
        return "cmd";
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("action", action);
    }
}
