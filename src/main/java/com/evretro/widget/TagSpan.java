/*
 * Replaces the spanned characters with its own text, keeps a tag id alongside it, and sizes itself
 * by that text's pixel bounds.
 */
package com.evretro.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;
import android.view.View;

public class TagSpan extends ReplacementSpan {

    /** Told the label of a tapped tag. */
    public interface TagsClickListener {
        void onTagClick(View view, String label);
    }

    public String text;
    private Rect textBounds;
    public Long tagId;

    public TagSpan(String text,Long tagId) {
        this.text = text;
        this.tagId=tagId;
        textBounds=new Rect();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        // Draws this span's own text at the given x and baseline y; the spanned characters
        // themselves are not drawn.
        canvas.drawText(this.text, 0, this.text.length(), x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the tight glyph bounds that getTextBounds reports, reusing one Rect on
        // every call, and fm is not changed.
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        return textBounds.right-textBounds.left;
    }

}
