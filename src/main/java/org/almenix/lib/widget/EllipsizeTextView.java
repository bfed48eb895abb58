/*
 * Text view that ellipsizes multi-line text itself and can reserve room for an extra suffix on the
 * last line. setText keeps the caller's text, lays it out at the current width, cuts from the
 * start of the last allowed line with TextUtils.ellipsize, and copies back the spans that start
 * inside the result. setExtraEllipsis and a changed setEllipsize both re-run setText on the kept
 * text. The custom path runs only when an ellipsize mode is set, maxLines is 1 or more, and the
 * text is not null.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends AppCompatTextView {

    private CharSequence originalText;
    /**
     * Tracked only through setMaxLines. Until it is set to 1 or more, the text has no line limit
     * and is not ellipsized.
     */
    private int maxLines;
    /**
     * Any non-null value enables the custom path; the cut itself is always made at the end.
     */
    TextUtils.TruncateAt ellipsizeAt;
    /**
     * Only its measured width is used, and it is taken off the room on the last line; setText does
     * not append it.
     */
    private CharSequence extraEllipsis;
    private CharSequence displayText;

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExtraEllipsis(CharSequence extraEllipsis) {
        this.extraEllipsis = extraEllipsis;
        // Re-runs setText on the kept text so the new reserved width is applied.
        setText(originalText);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Changing the mode only re-runs setText; super.setEllipsize is not called, so the base
        // view's own ellipsize setting is unchanged.
        if (ellipsizeAt != where) {
            this.ellipsizeAt = where;
            setText(originalText);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Stored before any cutting, so later re-runs always start from the full text.
        originalText = text;
        if (ellipsizeAt != null && text != null && maxLines > 0) {
            // Line breaks come from a temporary StaticLayout of the new text at the current
            // content width.
            Layout layout = new StaticLayout(text, 0, text.length(), getPaint(),
                    getWidth() - getCompoundPaddingLeft()
                            - getCompoundPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            TextPaint paint = getPaint();
            // Offset where the last allowed line begins; e.g. with maxLines 2 and a second line
            // starting at character 30, characters 0..29 are kept unchanged and only the rest is
            // ellipsized.
            int start = layout.getLineStart(maxLines - 1);
            float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            if (!TextUtils.isEmpty(extraEllipsis)) {
                // Reserving the suffix width shortens the ellipsized tail by that many pixels.
                availableWidth -= paint.measureText(extraEllipsis, 0, extraEllipsis.length());
            }

            CharSequence ellipsizedText = TextUtils.ellipsize(
                    text.subSequence(start, text.length()), paint,
                    availableWidth, TextUtils.TruncateAt.END);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The kept part is appended as a plain String, which is why spans are copied back
            // afterwards.
            ssb.append(text.toString(), 0, start);
            if (!TextUtils.isEmpty(ellipsizedText)) ssb.append(ellipsizedText.toString());

            if (text instanceof Spanned) {
                Spanned spannedText = (Spanned) text;
                Object[] spans = spannedText.getSpans(0, spannedText.length(), Object.class);
                int originalLength = ssb.length();
                int spanstart, spanend, flags;
                for (int i = 0; i < spans.length; ++i) {
                    Object span = spans[i];
                    spanstart = spannedText.getSpanStart(span);
                    spanend = spannedText.getSpanEnd(span);
                    flags = spannedText.getSpanFlags(span);
                    // Spans that start within the new text are clipped to its length; spans that
                    // start after it are dropped.
                    if (spanstart <= originalLength) ssb.setSpan(span, spanstart, Math.min(spanend, originalLength), flags);
                }
            }
            text = ssb;
        }

        displayText = text;

        super.setText(displayText, type);
    }
}
