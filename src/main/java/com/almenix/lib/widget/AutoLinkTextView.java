/*
 * Turns URLs, @mentions and #topic# strings in the view's text into spans that report clicks to
 * one OnLinkClickListener. Each setText call wraps the text in a SpannableString and runs the
 * topic, mention and URL passes in that order, each one gated by its own flag. URLs can instead
 * get a ReplacementLinkSpan that draws substitute text. onTouchEvent clears linkHit before the
 * movement method runs and, while linkHitEnabled is true, returns whatever setLinkHit stored
 * during that event.
 */
package com.almenix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持网页/@/#话题# 等链接的TextView
 */
public class AutoLinkTextView extends AppCompatTextView implements Linkable {
    /**
     * Tells the listener which pass produced the clicked link: URL matches are WEBURL, @ matches
     * are METION and #...# matches are TOPIC.
     */
    public static enum LinkType {
        WEBURL,
        METION,
        TOPIC
    }

    public static interface OnLinkClickListener {
        public void onLinkClick(View view, String url, AutoLinkTextView.LinkType linkType);
    }

    public static class PatternHolder {
        public static final Pattern webUrl = Patterns.WEB_URL;
        /**
         * Matches a # followed by one or more printable or CJK characters other than #, then a
         * closing #. Excluding # keeps a match from spanning two topics, so #a##b# yields #a# and
         * #b#.
         */
        public static final Pattern topic = Pattern.compile("#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+#");
        /**
         * Matches an @ and then 1 to 20 word, CJK or hyphen characters; a longer name is cut to
         * its first 20 characters.
         */
        public static final Pattern mention = Pattern.compile("@[\\w\\p{InCJKUnifiedIdeographs}-]{1,20}");
        // 方括号包裹的内容，如 [xxx]
        public static final Pattern emoji = Pattern.compile("\\[(\\S+?)\\]");
    }

    /**
     * A value of 0 means unset, and the spans then keep the text's own colors.
     */
    private int highlightColor;
    private OnLinkClickListener linkClickListener;
    private boolean matchMention = false;
    private boolean matchTopic = false;
    private boolean matchUrl = true;
    private boolean replaceUrl = false;
    private CharSequence replaceUrlText;

    /**
     * Set through setLinkHit while a touch event is being handled, and cleared at the start of
     * each event in onTouchEvent.
     */
    boolean linkHit;
    /**
     * While true, onTouchEvent returns only whether a link was hit, so touches elsewhere are left
     * unconsumed for parent views.
     */
    boolean linkHitEnabled = true;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMovementMethod(LinkMovementHelper.getInstance());
        // URL matching is on by default; mention and topic matching must be enabled before setText
        // to take effect. The text that the super constructor set, before this, is set again.
        matchUrl = true;
        setText(getText());
    }

    private void linkifyTopics(SpannableString spannableText) {
        if (matchTopic) {
            linkify(spannableText, PatternHolder.topic, LinkType.TOPIC);
        }
    }

    private void linkify(SpannableString spannableText, Pattern pattern, LinkType linkType) {
        Matcher m = pattern.matcher(spannableText);
        while(m.find()) {
            LinkSpan linkSpan;
            // A replacement span is used only for URLs, and only when replaceUrl is on and
            // replaceUrlText is non-empty; otherwise the matched text stays visible.
            if (linkType == LinkType.WEBURL && replaceUrl && !TextUtils.isEmpty(replaceUrlText)) {
                linkSpan = new ReplacementLinkSpan(m.group(0), replaceUrlText, highlightColor, linkClickListener);
            } else {
                linkSpan = new UrlLinkSpan(m.group(0), linkType, highlightColor, linkClickListener);
            }

            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the link.
            spannableText.setSpan(linkSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void linkifyMentions(SpannableString spannableText) {
        if (matchMention) {
            linkify(spannableText, PatternHolder.mention, LinkType.METION);
        }
    }

    private void linkifyUrls(SpannableString spannableText) {
        if (matchUrl) {
            linkify(spannableText, PatternHolder.webUrl, LinkType.WEBURL);
        }
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return LinkMovementHelper.getInstance();
    }

    public OnLinkClickListener getLinkClickListener() {
        return linkClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before super so that the value reflects only this event.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        if (linkHitEnabled) {
            return linkHit;
        }
        return res;
    }

    public void setHighLightTextColor(int color) {
        highlightColor = color;
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    @Override
    public void setLinkHit(boolean hit) {
        linkHit = hit;
    }

    public void setMatchMention(boolean matchMention) {
        this.matchMention = matchMention;
    }

    public void setMatchTopic(boolean matchTopic) {
        this.matchTopic = matchTopic;
    }

    public void setMatchUrl(boolean matchUrl) {
        this.matchUrl = matchUrl;
    }

    public void setReplaceUrl(boolean replaceUrl) {
        this.replaceUrl = replaceUrl;
    }

    public void setReplaceUrlText(CharSequence replaceUrlText) {
        this.replaceUrlText = replaceUrlText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A SpannableString argument is reused and receives the spans itself. Anything else is
        // copied, and a null argument becomes the text "null" through the + "" step.
        SpannableString spannableText = text instanceof SpannableString ? (SpannableString)text : SpannableString.valueOf(text + "");
        // The flags, color and listener are read here, so changing them later has no effect until
        // the text is set again.
        linkifyTopics(spannableText);
        linkifyMentions(spannableText);
        linkifyUrls(spannableText);
        super.setText(spannableText, type);
    }

    /**
     * A URLSpan whose onClick does not call super, so no intent is fired. The click goes only to
     * the listener, with the matched text as the url.
     */
    public static class UrlLinkSpan extends URLSpan implements LinkSpan {

        private int color;
        private OnLinkClickListener listener;
        private LinkType linkType;

        public UrlLinkSpan(String url, LinkType linkType, int color, OnLinkClickListener listener) {
            super(url);
            this.linkType = linkType;
            this.color = color;
            this.listener = listener;
        }

        @Override
        public boolean isClickable() {
            return true;
        }

        @Override
        public void attach(TextView textView) {

        }

        @Override
        public void detach(TextView textView) {

        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                String url = getURL();
                if (linkType == LinkType.WEBURL && !url.startsWith("http")) {
                    url = "http://" + url;
                }
                listener.onLinkClick(widget, url, linkType);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and underline; the span then swaps in its own color and
            // drops the underline.
            super.updateDrawState(ds);
            // A color of 0 keeps the link color of the text instead of drawing it transparent.
            if (color != 0) {
                ds.setColor(color);
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * Draws replaceText in place of the matched URL and sizes itself to it, while keeping the URL
     * for clicks.
     */
    public static class ReplacementLinkSpan extends ReplacementSpan implements LinkSpan {

        private int highlightColor;
        OnLinkClickListener listener;
        String text;
        CharSequence replaceText;
        private Rect bounds;

        public ReplacementLinkSpan(String url, CharSequence replaceText, int highlightColor,
                OnLinkClickListener listener) {
            this.text = url;
            this.replaceText = replaceText;
            this.highlightColor = highlightColor;
            this.listener = listener;
            bounds = new Rect();
        }

        @Override
        public boolean isClickable() {
            return false;
        }

        @Override
        public void attach(TextView view) {

        }

        @Override
        public void detach(TextView view) {

        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {
            if (highlightColor != 0) {
                paint.setColor(highlightColor);
            }
            // Only replaceText is drawn, from x on baseline y; the original characters between
            // start and end are not drawn.
            canvas.drawText(replaceText, 0, replaceText.length(), x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                Paint.FontMetricsInt fm) {
            // The width is the tight ink extent of replaceText, which can be smaller than its
            // advance width, so neighbouring text may sit close to it.
            paint.getTextBounds(replaceText.toString(), 0, replaceText.length(), bounds);
            return bounds.right - bounds.left;
        }

        public void onClick(View view) {
            if (listener != null) {
                // The prefixed value is stored back into text, so the prefix is added only once
                // across repeated clicks.
                if (!text.startsWith("http")) {
                    text = "http://" + text;
                }
                listener.onLinkClick(view, text, LinkType.WEBURL);
            }
        }
    }
}
