/*
 * Keeps a tag list as the text of an input: getTags parses it, setTags writes it back joined by
 * single spaces, and addTag and removeTag make a round trip through both.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Text input holding tags separated by spaces or commas.
 */
public class TagsEditTextView extends AppCompatEditText {

    public TagsEditTextView(Context context) {
        super(context);
    }

    public TagsEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The tags typed in, in order, each once. */
    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<>();
        // Splits on runs of whitespace, ASCII commas and full-width commas; "a, b，a" yields a and
        // b, and the empty part before a leading separator is dropped.
        for (String tag : getText().toString().split("[\\s,，]+")) {
            if (!tag.isEmpty() && !tags.contains(tag)) tags.add(tag);
        }
        return tags;
    }

    public void setTags(List<String> tags) {
        setText(tags == null ? null : TextUtils.join(" ", tags));
        // Moves the cursor to the end after the text is replaced.
        setSelection(length());
    }

    public void addTag(String tag) {
        ArrayList<String> tags = getTags();
        if (!tags.contains(tag)) tags.add(tag);
        setTags(tags);
    }

    public void removeTag(String tag) {
        ArrayList<String> tags = getTags();
        tags.remove(tag);
        setTags(tags);
    }
}
