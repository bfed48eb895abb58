/*
 * Turns a tag list into spannable text. Each non-empty tag is appended one space apart, under a
 * stroked PriceSpan and, when a listener is set, a ClickableSpan that reports that tag. The list
 * is kept so that setting the listener can rebuild the spans.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Shows a list of tags as outlined boxes in the text colour, one space apart. With a
 * TagsClickListener (and a link movement method) a tapped tag reports its label.
 */
public class TagsTextView extends AppCompatTextView {

    private TagSpan.TagsClickListener tagsClickListener;
    /**
     * The last list given to setTags, kept only to rebuild the spans when the listener changes.
     */
    private List<String> tags;

    public TagsTextView(Context context) {
        super(context);
    }

    public TagsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagsClickListener(TagSpan.TagsClickListener listener) {
        this.tagsClickListener = listener;
        // The rebuild is needed because click spans are added only while a listener is set.
        setTags(tags);
    }

    public void setTags(String[] tags) {
        setTags(tags == null ? null : Arrays.asList(tags));
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            // Four dp, used as both the horizontal padding and the corner radius.
            int padding = Math.round(getResources().getDisplayMetrics().density * 4);
            // One style object is shared by every tag's span.
            PriceSpan.HighlightStyle style = new PriceSpan.HighlightStyle();
            style.type = PriceSpan.HighlightStyle.TYPE_STROKE;
            style.textColor = getCurrentTextColor();
            // For a stroke tag, backgroundColor is the outline colour, here the text colour.
            style.backgroundColor = getCurrentTextColor();
            style.rounded = true;
            style.cornerRadius = padding;
            style.paddingLeft = style.paddingRight = padding;
            for (final String tag : tags) {
                if (tag == null || tag.isEmpty()) continue;
                if (builder.length() > 0) builder.append(' ');
                int start = builder.length();
                builder.append(tag);
                builder.setSpan(new PriceSpan(tag, style, getContext()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (tagsClickListener != null) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The listener is read at click time, so the current one is called.
                            if (tagsClickListener != null) tagsClickListener.onTagClick(widget, tag);
                        }

                        // An empty override keeps ClickableSpan from recolouring and underlining
                        // the tag text.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(builder);
    }
}
