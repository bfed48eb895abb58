/*
 * Tab item view that draws an optional normal icon and an optional selected icon at the same
 * top-left spot, with a text label whose baseline sits at the icons' bottom edge. A single alpha
 * set through setTabAlpha cross-fades the two states: the normal icon and normal text color are
 * drawn at 255 minus that alpha, and the selected ones at that alpha. Icons, colors and text come
 * from styled attributes or from setData. Icon rectangles are computed only when icons are loaded,
 * while text bounds are remeasured on every measure pass.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.almenix.lib.R;

/**
 * 渐变Tab的item
 */
public class AlphaGradientTabItem extends View
{
    /**
     * Single-attribute array for reading the platform textSize; its value sits at index 0 of the
     * resulting TypedArray.
     */
    private static final int[] TEXT_SIZE_ATTRS = new int[]{
        android.R.attr.textSize
    };
    /**
     * Opacity of the selected state, 0..255 when setTabAlpha gets 0..1; the normal state is drawn
     * at 255 minus this.
     */
    private int tabAlpha = 0;
    private String text;
    /**
     * Used as pixels by Paint.setTextSize; 14 is the fallback when no textSize attribute is given.
     */
    private int textSize = 14;
    private int textColorSelect = 0;
    private int textColorNormal = 0xEEE;
    private Bitmap selectIcon;
    private Bitmap normalIcon;
    private Rect textBounds;
    private Paint paint;
    private Rect selectIconRect;
    private Rect normalIconRect;

    public AlphaGradientTabItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public AlphaGradientTabItem(Context context)
    {
        this(context, null);
    }

    public AlphaGradientTabItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray t = context.obtainStyledAttributes(attrs, TEXT_SIZE_ATTRS);
        // Falls back to the current field value, so 14 is kept when the attribute is absent.
        textSize = t.getDimensionPixelSize(0, textSize);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LibAlphaGradientTabItem);
        textColorNormal = a.getColor(R.styleable.LibAlphaGradientTabItem_agtiTextNormalColor, textColorNormal);
        textColorSelect = a.getColor(R.styleable.LibAlphaGradientTabItem_agtiTextSelectColor, textColorSelect);
        Drawable normalDrawable = a.getDrawable(R.styleable.LibAlphaGradientTabItem_agtiIconNormal);
        Drawable selectDrawable = a.getDrawable(R.styleable.LibAlphaGradientTabItem_agtiIconSelect);
        // Only bitmap drawables are kept; any other drawable type leaves the icon null, and a null
        // icon is neither measured nor drawn.
        normalIcon = normalDrawable instanceof BitmapDrawable ? ((BitmapDrawable) normalDrawable).getBitmap() : null;
        selectIcon = selectDrawable instanceof BitmapDrawable ? ((BitmapDrawable) selectDrawable).getBitmap() : null;
        // Rectangles take the padding and scroll offsets known at this point and are recomputed
        // only when setData loads icons.
        updateIconRects();
        a.recycle();
        // textBounds and paint must exist before the first measure or draw, since both use them.
        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void updateTextBounds()
    {
        paint.setTextSize(textSize);
        // A null text is measured as an empty string; setTextValue stores null as given.
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Refreshing the bounds here makes changes from setTextSize or setTextValue count on the
        // next layout pass.
        updateTextBounds();
        int width = 0;
        int height = 0;
        int textWidth = textBounds.width();
        int iconWidth = Math.max(normalIcon == null ? 0 : normalIcon.getWidth(), selectIcon == null ? 0 :
            selectIcon.getWidth());

        // Width is the wider of text and icons plus horizontal padding; e.g. a 48 px normal icon,
        // a 40 px selected icon, 30 px of text and 8 px padding per side give 48 + 16 = 64.
        width = Math.max(textWidth, iconWidth) + getPaddingLeft() + getPaddingRight();
        switch (modeWidth)
        {
        case MeasureSpec.AT_MOST:
            width = Math.min(widthSize, width);
            break;
        case MeasureSpec.UNSPECIFIED:
            break;
        case MeasureSpec.EXACTLY:
            width = widthSize;
            break;
        }

        // Height stacks only the normal icon above the text; the selected icon's height is not
        // counted.
        int contentHeight = (normalIcon == null ? 0 : normalIcon.getHeight()) + textBounds.height();
        height = contentHeight + getPaddingTop() + getPaddingBottom();
        switch (modeHeight)
        {
        case MeasureSpec.AT_MOST:
            height = Math.min(heightSize, height);
            break;
        case MeasureSpec.UNSPECIFIED:
            height = contentHeight;
            break;
        case MeasureSpec.EXACTLY:
            height = heightSize;
            break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (normalIcon != null)
        {
            // The normal icon fades out as tabAlpha rises; at tabAlpha 0 it is fully opaque and
            // the selected icon is invisible.
            paint.setAlpha(0xFF - tabAlpha);
            canvas.drawBitmap(normalIcon, null, normalIconRect, paint);
        }
        if (selectIcon != null)
        {
            paint.setAlpha(tabAlpha);
            canvas.drawBitmap(selectIcon, null, selectIconRect, paint);
        }
        if (!TextUtils.isEmpty(text))
        {
            paint.setTextSize(textSize);
            //text baseline sits at the bottom of the icons
            float left = getScrollX() + getPaddingLeft();
            // With no icons, the baseline sits one text height below the top padding.
            int foot = 0;
            if (normalIcon != null) foot = Math.max(0, normalIconRect.bottom);
            if (selectIcon != null) foot = Math.max(foot, selectIconRect.bottom);
            // textBounds.top is negative, measured upward from the baseline, so subtracting it
            // moves the baseline down by the text's ascent.
            if (normalIcon == null && selectIcon == null) foot = getScrollY() + getPaddingTop() - textBounds.top;
            // The text is drawn twice at the same spot, once per color, with complementary alphas
            // so the two colors blend during the fade.
            paint.setColor(textColorNormal);
            // Alpha must be set after setColor, because setColor also replaces the paint's alpha
            // with that of the color.
            paint.setAlpha(0xFF - tabAlpha);
            canvas.drawText(text, left, foot, paint);
            paint.setColor(textColorSelect);
            paint.setAlpha(tabAlpha);
            canvas.drawText(text, left, foot, paint);
        }
    }

    /**
     * Like the other plain setters, this neither requests layout nor invalidates; the value is
     * used on the next measure or draw.
     */
    public void setTextSize(int textSize)
    {
        this.textSize = textSize;
    }

    public void setTextColorSelect(int textColorSelect)
    {
        this.textColorSelect = textColorSelect;
    }

    public void setTextColorNormal(int textColorNormal)
    {
        this.textColorNormal = textColorNormal;
    }

    /**
     * Unlike setData, this keeps a null value as null.
     */
    public void setTextValue(String textValue)
    {
        this.text = textValue;
    }

    /**
     * 设置Tab数据
     *
     * @param text             tab文本
     * @param textColorNormal  正常状态的颜色
     * @param textColorSelect  选中时的颜色
     * @param iconNormalRes    正常状态的icon
     * @param iconSelectRes    选中状态的icon
     */
    public void setData(CharSequence text, int textColorNormal, int textColorSelect, int iconNormalRes,
        int iconSelectRes)
    {
        // A null text becomes an empty string here.
        this.text = text == null ? "" : text.toString();
        // A resource id of 0 or less keeps the current icon, so one icon can be changed alone.
        if (iconNormalRes > 0) this.normalIcon = decodeBitmap(iconNormalRes);
        if (iconSelectRes > 0) this.selectIcon = decodeBitmap(iconSelectRes);
        updateIconRects();
        this.textColorNormal = textColorNormal;
        this.textColorSelect = textColorSelect;
        // Requests a fresh measure, which picks up the new text and icon sizes.
        requestLayout();
    }

    private void updateIconRects()
    {
        int x = getPaddingLeft() + getScrollX();
        int y = getPaddingTop() + getScrollY();
        if (normalIcon != null)
        {
            normalIconRect = new Rect(x, y, x + normalIcon.getWidth(), y + normalIcon.getHeight());
        }
        if (selectIcon != null)
        {
            selectIconRect = new Rect(x, y, x + selectIcon.getWidth(), y + selectIcon.getHeight());
        }
    }

    private Bitmap decodeBitmap(int resId)
    {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Expects 0..1; e.g. 0.5 gives (int) 127.5 = 127, so the selected state draws at 127 and the
     * normal state at 128.
     */
    public void setTabAlpha(float alpha)
    {
        this.tabAlpha = (int) (0xFF * alpha);
        invalidate();
    }
}
