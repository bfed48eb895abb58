/*
 * Emoji-capable text view that turns #topics#, @mentions and http/https URLs into colored,
 * non-underlined clickable spans. When an EmotionResolver is set, it also turns short bracketed
 * emotion tags into image spans. Every setText runs the same pass: the text is wrapped as a
 * SpannableString, the three link patterns are applied in order, then emotions, and only then does
 * the base class receive it. Touches go through LinkTouchMovementMethod, and onTouchEvent uses the
 * flag set through setLinkHit to decide whether a touch counts as handled.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.MovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.almenix.lib.widget.emoji.EmojiconTextView;

public class AutoLinkTextView extends EmojiconTextView implements LinkHitAware {
    private LinkClickListener linkClickListener;

    private int highLightTextColor;

    /**
     * When true, onTouchEvent reports a touch as handled only if a link was hit, so touches
     * elsewhere go on to parent views.
     */
    boolean linkHitConsumesTouch = true;
    /**
     * Cleared before each touch event; it changes only through setLinkHit.
     */
    boolean linkHit;

    private EmotionResolver emotionsManager;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return LinkTouchMovementMethod.getInstance();
    }

    /**
     * Each span copies the color when it is built, so this must be set before setText to take
     * effect.
     */
    public void setHighLightTextColor(int textColor) {
        highLightTextColor = textColor;
    }

    /**
     * Only consulted inside setText; text set earlier keeps its tags as plain characters.
     */
    public void setEmotionsManager(EmotionResolver manager) {
        emotionsManager = manager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        // Cleared first, so only a setLinkHit made during the super call below counts for this
        // event.
        linkHit = false;
        res = super.onTouchEvent(event);

        if (linkHitConsumesTouch) return linkHit;
        return res;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableString ss = null;
        if (!(text instanceof SpannableString)) {
            // Any other CharSequence, including a SpannedString, is turned into a plain String
            // first, so its existing spans are lost; a null text becomes the four characters of
            // "null".
            ss = SpannableString.valueOf(text + "");
        } else {
            // A SpannableString is used as given, so the caller's own object receives the added
            // spans.
            ss = (SpannableString) text;
        }

        // This pass only adds spans, so a URL inside a topic ends up under two overlapping link
        // spans.
        linkifyTopics(ss);
        linkifyMentions(ss);
        linkifyUrls(ss);

        replaceEmotions(ss);

        super.setText(ss, type);
    }

    private void linkifyPattern(SpannableString ss, Pattern pattern, LinkType linkType) {
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            // The whole match becomes the span's URL, and the listener and highlight color are
            // copied in at this moment.
            ss.setSpan(new NoUnderlineUrlSpan(matcher.group(0), linkType, highLightTextColor, linkClickListener), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void linkifyTopics(SpannableString ss) {
        linkifyPattern(ss, LinkPatterns.TOPIC_PATTERN, LinkType.TOPIC);
    }

    private void linkifyMentions(SpannableString ss) {
        linkifyPattern(ss, LinkPatterns.MENTION_PATTERN, LinkType.METION);
    }

    private void linkifyUrls(SpannableString ss) {
        linkifyPattern(ss, LinkPatterns.WEB_URL_PATTERN, LinkType.WEBURL);
    }

    private void replaceEmotions(SpannableString ss) {
        if (emotionsManager != null) {
            Matcher matcher = LinkPatterns.EMOTION_PATTERN.matcher(ss);
            String text;
            int start, end, resourceId;
            while (matcher.find()) {
                text = matcher.group(0);
                start = matcher.start();
                end = matcher.end();
                // E.g. [smile] is 7 characters and is looked up, while [laughing] is 10 and stays
                // as text.
                if (end - start < 8) { //只替换长度小于8的表情标记
                    resourceId = emotionsManager.getEmotionResId(text);
                    // An id of 0 means the resolver has no image for this tag, and the text is
                    // left as is.
                    if (resourceId != 0) {
                        Drawable emoji = getResources().getDrawable(resourceId);
                        if (emoji != null) {
                            // The image is a square the size of the current text, so it sits in
                            // line with the characters.
                            int size = Math.round(getTextSize());
                            emoji.setBounds(0, 0, size, size);
                            ss.setSpan(new ImageSpan(emoji), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }

    public LinkClickListener getLinkClickListener() {
        return linkClickListener;
    }

    public void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    @Override
    public void setLinkHit(boolean linkHit) {
        this.linkHit = linkHit;
    }

    public static class LinkPatterns {
        /**
         * word character within CJK range: chinese, japanese, korean
         */
        private final static String WORD_CHARACTER_CJK = "\\p{InCJKUnifiedIdeographs}";

        /**
         * Two # signs enclosing at least one character that is printable ASCII or a CJK ideograph
         * and is not #, e.g. "#news#".
         */
        public final static Pattern TOPIC_PATTERN = Pattern.compile("#[\\p{Print}" +
            WORD_CHARACTER_CJK + "&&[^#]]+#");

        /**
         * @ followed by 1 to 20 word characters, CJK ideographs or hyphens; a longer name is
         * matched only up to its first 20 characters.
         */
        public final static Pattern MENTION_PATTERN =
            Pattern.compile("@[\\w" + WORD_CHARACTER_CJK + "-]{1,20}");

        /**
         * The lazy \S+? stops at the first ], so "[ok][hi]" gives two tags rather than one.
         */
        public final static Pattern EMOTION_PATTERN = Pattern.compile("\\[(\\S+?)\\]");

        /**
         * HTTP(s) links.
         */
        public final static Pattern WEB_URL_PATTERN = Pattern.compile("(http|https)://[a-zA-Z0-9+&@#/%?=~_\\-" +
            "|!:,\\.;]*" +
            "[a-zA-Z0-9+&@#/%=~_|]");

    }

    public interface EmotionResolver {
        int getEmotionResId(String name);
    }

    public interface LinkClickListener {
        void onLinkClick(View clickedView, String linkText, LinkType type);
    }

    public enum LinkType {
        WEBURL, METION, TOPIC
    }

    public static class NoUnderlineUrlSpan extends URLSpan implements TouchableSpan
    {
        private LinkType linkType;
        private int linkColor;
        private LinkClickListener linkClickListener;

        public NoUnderlineUrlSpan(String url, LinkType type, int linkColor, LinkClickListener linkClickListener) {
            super(url);
            this.linkType = type;
            this.linkColor = linkColor;
            this.linkClickListener = linkClickListener;
        }

        @Override
        public void onClick(View clickedView) {
            // linkText is the matched text stored as the URL, including its # or @ marker.
            if (linkClickListener != null) linkClickListener.onLinkClick(clickedView, getURL(), linkType);
        }

        @Override
        public void onPressed(TextView linkTextView) {

        }

        @Override
        public void onReleased(TextView linkTextView) {

        }

        @Override
        public boolean isTouchable() {
            return true;
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            // A color of 0 keeps the link color of the text instead of drawing it transparent.
            if (linkColor != 0) {
                ds.setColor(linkColor);
            }
            // Set after the super call, because the base span's draw state turns underlining on.
            ds.setUnderlineText(false);
        }
    }
}
