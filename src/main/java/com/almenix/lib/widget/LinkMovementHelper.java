/*
 * Routes a text view's touches. LinkSpans are tracked here from press to release, and every other
 * touch falls through to LinkMovementMethod's own handling. The single pressedSpan field carries
 * the span from ACTION_DOWN to the event that ends the gesture, and each result is also pushed to
 * a Linkable view.
 */
package com.almenix.lib.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks the LinkSpan under a touch, and other clickable spans as LinkMovementMethod does. The span is attached to the view when pressed and detached
 * when the touch ends; a Linkable view is told whether the touch hit a link.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    private LinkSpan pressedSpan;

    /**
     * There is one shared instance, so its pressedSpan is shared by every view that uses it.
     */
    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.attach(widget);
                if (pressedSpan.isClickable()) {
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cleared first, so after an up or cancel only a span under the pointer counts as a
            // hit below.
            LinkSpan span = pressedSpan;
            pressedSpan = null;
            if (span != null) {
                span.detach(widget);
                Selection.removeSelection(buffer);
                // A click needs the touch to end on the span it started on.
                if (action == MotionEvent.ACTION_UP && span == findSpan(widget, buffer, event)) {
                    span.onClick(widget);
                }
            }
        }
        // While a span is held, moves count as hits even off the span, so the view keeps the
        // gesture. On release, the hit depends only on where the finger lifted.
        boolean hit = pressedSpan != null || findSpan(widget, buffer, event) != null;
        // Other clickable spans are left to LinkMovementMethod.
        if (!hit) {
            hit = super.onTouchEvent(widget, buffer, event);
        }
        if (widget instanceof Linkable) {
            ((Linkable) widget).setLinkHit(hit);
        }
        return hit;
    }

    private LinkSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // There is no layout before the view is laid out, so nothing can be hit.
        if (widget.getLayout() == null) {
            return null;
        }
        // The layout knows nothing of padding or scroll, so both are taken out of the touch point.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        // Past the ends of a line's text, the nearest offset would still match a span, so such
        // touches are rejected.
        if (x < widget.getLayout().getLineLeft(line) || x > widget.getLayout().getLineRight(line)) {
            return null;
        }
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset; when spans overlap, the
        // first one returned wins.
        LinkSpan[] spans = buffer.getSpans(offset, offset, LinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
