// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle), a channel-packaging library that
// no registry serves. Like the real one, it reads the channel that Walle writes into the installed
// APK's signing block (ID 0x71777777, a JSON object with a "channel" key) and falls back to the
// default channel when the APK has none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            String channel = json == null ? null : new JSONObject(json).optString("channel", null);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    /** The value of the pair with this id in the APK Signing Block, which ends where the central directory starts. */
    private static String readBlock(RandomAccessFile apk, int id) throws Exception {
        long length = apk.length();
        int tail = (int) Math.min(length, 0xffff + 22);
        ByteBuffer end = read(apk, length - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0 && eocd < 0; i--) {
            if (end.getInt(i) == 0x06054b50) eocd = i;
        }
        if (eocd < 0) return null;
        long centralDirectory = end.getInt(eocd + 16) & 0xffffffffL;
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            int pairLength = (int) pairs.getLong();
            int next = pairs.position() + pairLength;
            if (pairs.getInt() == id) {
                return new String(pairs.array(), pairs.position(), pairLength - 4, StandardCharsets.UTF_8);
            }
            pairs.position(next);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
