/*
 * Draws a label chip whose text is preceded by an audio or a video icon. The constructor picks the
 * icon and its spacing, then widens the inherited start padding so the text drawn by PriceSpan
 * starts after the icon. drawPrice places the icon inside the chip bounds before the base class
 * draws the text.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evretro.R;
import com.evretro.util.SystemUtils;

/**
 * 左侧带音频或视频标识图标的标签
 */

public class MediaIndicatorItem extends PriceSpan {

    Drawable icon;
    /**
     * Left edge of the icon, measured from the chip's left bound; it equals the start padding
     * chosen before that padding was widened.
     */
    int iconStart;

    public MediaIndicatorItem(CharSequence charSequence,
                              HighlightStyle style,
                              Context context, boolean audio) {
        super(charSequence, style, context);

        int iconEnd;

        if (audio) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_course_subject_detail_item_audio_ind);
            iconEnd = SystemUtils.dpToPx(context, 3F);
            paddingStart = SystemUtils.dpToPx(context, 6F);
            paddingEnd = SystemUtils.dpToPx(context, 6F);
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_course_subject_detail_item_video_ind);
            iconEnd = SystemUtils.dpToPx(context, 6F);
            paddingStart = SystemUtils.dpToPx(context, 9F);
            paddingEnd = SystemUtils.dpToPx(context, 9F);
        }
        paddingTop = SystemUtils.dpToPx(context, 6F);
        paddingBottom = SystemUtils.dpToPx(context, 6F);

        iconStart = paddingStart;
        // Example for audio: a start padding of 6 dp, a gap of 3 dp and an icon w px wide place
        // the text 6 dp + 3 dp + w from the left bound, once dp are converted to px.
        paddingStart += iconEnd + icon.getIntrinsicWidth();
    }

    @Override
    protected void drawPrice(Canvas c,
                             int top,
                             int y,
                             float offset,
                             int color,
                             Paint p,
                             int fontAscent,
                             Paint.Style style,
                             String priceString) {
        if (icon != null) {
            int left = (int) bounds.left + iconStart;
            // Centers the icon in the bounds' height once top and bottom padding are removed:
            // bounds from 0 to 60, padding 15 each and an icon 20 tall give iconTop = 15 + (60 -
            // 30 - 20) / 2 = 20.
            int iconTop = (int) (bounds.top + paddingTop + ((bounds
                    .bottom - bounds.top - paddingTop - paddingBottom - icon
                    .getIntrinsicHeight()) / 2F));
            icon.setBounds(left, iconTop, left + icon.getIntrinsicWidth(), iconTop + icon
                    .getIntrinsicHeight());
            icon.draw(c);
        }
        super.drawPrice(c, top, y, offset, color, p, fontAscent, style, priceString);
    }
}
