/*
 * Replaces a span of text with a tag drawn by hand. getSize widens the line's font metrics by the
 * vertical padding and returns the tag width. draw rebuilds the tag rectangle around the baseline,
 * paints a drawable or a box behind it, and passes to drawTag and drawPrice to write the text. The
 * rectangle and baseline stay in fields between these calls, and subclasses can change padding,
 * background and text drawing.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws the spanned text as a tag: the text inside padding, on a filled or outlined box in the
 * colours of a HighlightStyle. A style width above 0 fixes the tag's width (a plain gap).
 */
public class PriceSpan extends ReplacementSpan {

    public static class HighlightStyle {
        public static final int TYPE_FILL = 0;
        public static final int TYPE_STROKE = 1;

        /**
         * With TYPE_FILL, a backgroundColor of 0 means no box at all; TYPE_STROKE outlines the tag
         * in backgroundColor.
         */
        public int type = TYPE_FILL;
        public int textColor;
        public int backgroundColor;
        public int width;
        public int cornerRadius;
        public boolean rounded;
        public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    }

    /** Told the text of a tapped tag. */
    public interface QueryListener {
        void onQuery(View view, String query);
    }

    protected final String text;
    protected final HighlightStyle style;
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
    protected int paddingStart, paddingEnd;
    protected final RectF bounds = new RectF();
    protected boolean fillBackground;
    protected Drawable backgroundDrawable;
    protected int backgroundPadding;
    private int baseline;

    public PriceSpan(CharSequence text, HighlightStyle style, Context context) {
        this.text = text == null ? "" : text.toString();
        // A null style falls back to the defaults: fill, no colours, no padding and no fixed
        // width.
        this.style = style == null ? new HighlightStyle() : style;
        // Padding is copied out of the style so subclasses can change it per span; paddingStart
        // and paddingEnd start at 0, add to the width, and paddingStart also shifts the text.
        paddingLeft = this.style.paddingLeft;
        paddingTop = this.style.paddingTop;
        paddingRight = this.style.paddingRight;
        paddingBottom = this.style.paddingBottom;
        fillBackground = this.style.type == HighlightStyle.TYPE_FILL && this.style.backgroundColor != 0;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Ascent and top are negative and grow upward, while descent and bottom grow downward,
            // so the line gets room for the padded box.
            fm.ascent = pfm.ascent - paddingTop;
            fm.top = pfm.top - paddingTop;
            fm.descent = pfm.descent + paddingBottom;
            fm.bottom = pfm.bottom + paddingBottom;
        }
        // A fixed width replaces the measured one, padding included.
        if (style.width > 0) {
            return style.width;
        }
        // Measures the stored text, not the spanned range: 30.4 px of text rounds to 30, and 4 px
        // of padding on each side gives 38.
        return Math.round(paint.measureText(this.text)) + paddingLeft + paddingStart + paddingRight + paddingEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The box spans the tag width and, vertically, the padded font extent around the baseline:
        // with y 100, ascent -20, descent 5 and no padding, it runs from 80 to 105.
        bounds.set(x, y + fm.ascent - paddingTop, x + getSize(paint, text, start, end, null), y + fm.descent + paddingBottom);
        baseline = y;
        Paint.Style paintStyle = style.type == HighlightStyle.TYPE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL;
        // A background drawable, when a subclass sets one, takes precedence over the colour box.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            backgroundDrawable.draw(canvas);
        } else if (fillBackground || style.type == HighlightStyle.TYPE_STROKE) {
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            paint.setColor(style.backgroundColor);
            paint.setStyle(paintStyle);
            float radius = style.rounded ? style.cornerRadius : 0;
            canvas.drawRoundRect(bounds, radius, radius, paint);
            // The paint is shared with the surrounding text, so its colour and style are restored.
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
        drawTag(canvas, top, bottom, x, start, paint, end, paintStyle, this.text);
    }

    protected void drawTag(Canvas canvas, int lineTop, int lineBottom, float left, int start, Paint textPaint, int end, Paint.Style style, String str) {
        // A textColor of 0 means the paint's current colour is used.
        int color = this.style.textColor != 0 ? this.style.textColor : textPaint.getColor();
        drawPrice(canvas, lineTop, baseline, left, color, textPaint, textPaint.getFontMetricsInt().ascent, style, str);
    }

    protected void drawPrice(Canvas c, int top, int y, float offset, int color, Paint p, int fontAscent, Paint.Style style, String priceString) {
        int oldColor = p.getColor();
        Paint.Style oldStyle = p.getStyle();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        // The text is always filled and sits on the baseline saved by draw, after the left
        // padding.
        c.drawText(priceString, bounds.left + paddingLeft + paddingStart, y, p);
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }
}
