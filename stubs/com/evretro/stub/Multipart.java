// Part of the back end's replacement (see StubServer): reads a multipart/form-data body into the
// call's parameters (text parts) and files (parts with a file name). The boundary is taken from the
// body's first line.
package com.evretro.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {

    private Multipart() {
    }

    static void parse(byte[] body, StubServer.Call call) {
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) return;
        byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (true) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, delimiter, pos);
            if (headerEnd < 0 || end < 0 || headerEnd > end) return;
            // Part headers and text parts are always decoded as UTF-8, and any charset that a
            // part's own headers name is ignored.
            String head = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
            String name = attribute(head, "name");
            if (name != null) {
                if (attribute(head, "filename") != null) call.files.put(name, content);
                else call.addParam(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + delimiter.length + 2;
            if (pos > body.length) return;
        }
    }

    private static String attribute(String head, String name) {
        String key = " " + name + "=\"";
        int i = head.indexOf(key);
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
