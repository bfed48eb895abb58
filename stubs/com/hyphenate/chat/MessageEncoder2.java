// Stand-in for the Hyphenate (Easemob) chat SDK's message JSON encoder, which no registry serves:
// the form in which the chat stand-in keeps a message in its local database ("msgbody" column,
// whose bodies carry "type":"txt"/"img"/"audio"/"video"/"loc"/"cmd") and passes it to receivers.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MessageEncoder2 {

    static String getJSONMsg(EMMessage message) {
        try {
            JSONArray bodies = new JSONArray();
            for (EMMessageBody body : message.bodies) {
                JSONObject json = new JSONObject().put("type", body.typeName());
                body.write(json);
                bodies.put(json);
            }
            JSONObject ext = new JSONObject();
            for (java.util.Map.Entry<String, Object> e : message.attributes.entrySet()) ext.put(e.getKey(), e.getValue());
            return new JSONObject().put("msg_id", message.msgId).put("from", message.from).put("to", message.to)
                    .put("timestamp", message.msgTime).put("chat_type", message.chatType.name()).put("msg_type", message.type.name())
                    .put("bodies", bodies).put("ext", ext).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null for text that is no message. */
    public static EMMessage getMsgFromJson(String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            EMMessage message = new EMMessage(EMMessage.Type.valueOf(json.getString("msg_type")), EMMessage.Direct.SEND);
            message.msgId = json.optString("msg_id", message.msgId);
            message.from = json.optString("from", null);
            message.to = json.optString("to", null);
            message.msgTime = json.optLong("timestamp", message.msgTime);
            message.chatType = EMMessage.ChatType.valueOf(json.optString("chat_type", "Chat"));
            JSONArray bodies = json.optJSONArray("bodies");
            for (int i = 0; bodies != null && i < bodies.length(); i++) {
                EMMessageBody body = EMMessageBody.read(bodies.getJSONObject(i));
                if (body != null) message.addBody(body);
            }
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    message.attributes.put(key, ext.get(key));
                }
            }
            return message;
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
