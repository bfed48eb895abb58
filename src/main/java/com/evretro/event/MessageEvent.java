/*
 * Pairs an int code with a text; both fields stay public and mutable after construction.
 */
package com.evretro.event;

public class MessageEvent {

    public int code;

    public CharSequence text;

    public MessageEvent(int code, CharSequence text) {
        this.code = code;
        this.text = text;
    }
}
