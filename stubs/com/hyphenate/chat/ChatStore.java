// Part of the stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: the local
// database of the logged-in user, files/easemobDB/<user>.db, with the SDK's 'conversation' and
// 'message' tables that the app's own ChatManager also reads. Closed (and a no-op) while logged out.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Map;

final class ChatStore {
    private SQLiteDatabase db;

    synchronized void open(Context context, String user, EMChatManager manager, Map<String, EMConversation> conversations) {
        File file = new File(context.getFilesDir(), "easemobDB/" + user + ".db");
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table if not exists conversation (id text primary key, type integer, ext text)");
        db.execSQL("create table if not exists message (msgid text primary key, msgtime integer, msgdirection integer,"
                + " conversation text, isread integer, isacked integer, isdelivered integer, islistened integer,"
                + " status integer, msgbody text, msgtype integer, bodytype integer)");
        try (Cursor c = db.rawQuery("select id, type, ext from conversation", null)) {
            while (c.moveToNext()) {
                EMConversation conversation = new EMConversation(manager, c.getString(0), EMConversation.EMConversationType.values()[c.getInt(1)]);
                conversation.extField = c.getString(2);
                conversations.put(conversation.conversationId(), conversation);
            }
        }
        try (Cursor c = db.rawQuery("select msgid, msgtime, msgdirection, conversation, isread, isacked, isdelivered,"
                + " islistened, status, msgbody from message order by msgtime", null)) {
            while (c.moveToNext()) {
                EMConversation conversation = conversations.get(c.getString(3));
                EMMessage message = MessageEncoder2.getMsgFromJson(c.getString(9));
                if (conversation == null || message == null) continue;
                message.msgId = c.getString(0);
                message.msgTime = c.getLong(1);
                message.direct = EMMessage.Direct.values()[c.getInt(2)];
                message.unread = c.getInt(4) == 0;
                message.acked = c.getInt(5) != 0;
                message.delivered = c.getInt(6) != 0;
                message.listened = c.getInt(7) != 0;
                message.status = EMMessage.Status.values()[c.getInt(8)];
                conversation.restore(message);
            }
        }
    }

    synchronized void close() {
        if (db != null) db.close();
        db = null;
    }

    synchronized void saveConversation(EMConversation conversation) {
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("id", conversation.conversationId());
        values.put("type", conversation.getType().ordinal());
        values.put("ext", conversation.extField);
        db.insertWithOnConflict("conversation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void saveMessage(String conversationId, EMMessage message) {
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("msgid", message.msgId);
        values.put("msgtime", message.msgTime);
        values.put("msgdirection", message.direct.ordinal());
        values.put("conversation", conversationId);
        values.put("isread", message.unread ? 0 : 1);
        values.put("isacked", message.acked ? 1 : 0);
        values.put("isdelivered", message.delivered ? 1 : 0);
        values.put("islistened", message.listened ? 1 : 0);
        values.put("status", message.status.ordinal());
        values.put("msgbody", MessageEncoder2.getJSONMsg(message));
        values.put("msgtype", message.chatType.ordinal());
        values.put("bodytype", message.type.ordinal());
        db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void deleteMessages(String conversationId) {
        if (db != null) db.delete("message", "conversation=?", new String[]{conversationId});
    }

    synchronized void deleteConversation(String conversationId) {
        if (db != null) db.delete("conversation", "id=?", new String[]{conversationId});
    }
}
