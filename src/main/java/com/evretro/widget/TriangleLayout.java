/*
 * A FrameLayout that reserves a strip on one side and paints a triangle inside it, with the apex
 * on the outer edge. Attributes set the triangle's size, side, base half-width, offset, paint
 * style and color. Padding given by the caller is cached, and each measure pass widens the live
 * padding on the chosen side by triangleSize, so children are laid out clear of the triangle.
 * onDraw builds the triangle from the cached padding, so the apex sits on the caller's padding
 * edge and the base lies triangleSize inward.
 */
package com.evretro.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evretro.R;

/**
 * Triangle FrameLayout that draws a triangle along one side of the ViewGroup.
 *
 */
public class TriangleLayout extends FrameLayout {

    /**
     * Order matters: the triangleSide attribute integer is mapped by ordinal, so 0 is LEFT, 1
     * RIGHT, 2 TOP and 3 BOTTOM.
     */
    private enum Side {
        @SuppressLint("RtlHardcoded")
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    //三角块的高度，即垂直于所在边方向上的大小
    private int triangleSize;

    private Side side;

    private int triangleColor;

    //方式偏移，当为0时，表示无偏移。偏移都按照局部坐标
    private int triangleOffset;
    /**
     * Half the base length: the base runs from the center minus this value to the center plus it,
     * so a value of 10 gives a 20-pixel base.
     */
    private int triangleBase;

    /**
     * 0 fills, 1 strokes, and 2 fills and strokes; any other value leaves the paint at its
     * previous style.
     */
    private int drawStyle;
    private final Path path;
    private final Paint paint;

    /**
     * These hold the padding set by the caller, kept apart from the view's live padding because
     * onMeasure overwrites the live padding with the triangle strip added.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public TriangleLayout(Context context) {
        this(context, null);
    }

    public TriangleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LEFT is the side used when attrs is null; otherwise readAttributes replaces it.
        side = Side.LEFT;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TriangleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        side = Side.LEFT;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readAttributes(context, attrs, defStyleAttr);
    }

    public void setTriangleOffset(int triangleOffset) {
        boolean requestInvalidate = false;
        if (this.triangleOffset != triangleOffset) {
            requestInvalidate = true;
        }
        this.triangleOffset = triangleOffset;
        if (requestInvalidate) {
            // A new layout is requested as well as a redraw, because the minimum size computed in
            // onMeasure depends on the offset.
            requestLayout();
            invalidate();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleLayout, defStyle, 0);
            triangleSize = a.getDimensionPixelSize(R.styleable.TriangleLayout_triangleSize, 0);
            int side = a.getInt(R.styleable.TriangleLayout_triangleSide, Side.LEFT.ordinal());
            this.side = Side.values()[side];
            triangleBase = a.getDimensionPixelSize(R.styleable.TriangleLayout_triangleBase, 0);
            triangleOffset = a.getDimensionPixelSize(R.styleable.TriangleLayout_triangleOffset, 0);
            drawStyle = a.getInt(R.styleable.TriangleLayout_triangleDrawStyle, 0);
            triangleColor = a.getColor(R.styleable.TriangleLayout_triangleColor, 0);
            a.recycle();
        }
        // FrameLayout skips onDraw by default; clearing this flag lets the triangle be painted,
        // and it runs even when no attributes were given.
        setWillNotDraw(false);
        cachePadding();
    }

    private void cachePadding() {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();
    }

    /**
     * Sets the padding. The view may add on the space required to display
     * the decoration.
     *
     * @param left   the left padding in pixels
     * @param top    the top padding in pixels
     * @param right  the right padding in pixels
     * @param bottom the bottom padding in pixels
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // The cache is refreshed after every external padding change, so onMeasure always starts
        // from the caller's values.
        cachePadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int newPaddingLeft = paddingLeft, newPaddingTop = paddingTop, newPaddingRight = paddingRight, newPaddingBottom = paddingBottom;
        switch (side) {
            case LEFT:
                newPaddingLeft += triangleSize;
                break;
            case RIGHT:
                newPaddingRight += triangleSize;
                break;
            case TOP:
                newPaddingTop += triangleSize;
                break;
            case BOTTOM:
                newPaddingBottom += triangleSize;
                break;
        }
        // This calls super.setPadding, so the cache keeps the caller's values. Going through the
        // override would re-cache the enlarged padding and add triangleSize again on every
        // measure. Example: paddingLeft 8, triangleSize 12 and side LEFT give a live left padding
        // of 20.
        super.setPadding(newPaddingLeft, newPaddingTop, newPaddingRight, newPaddingBottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The measured size along the triangle's side is raised to at least the offset plus half
        // of triangleSize for LEFT/RIGHT, or half of triangleBase for TOP/BOTTOM. Example: RIGHT
        // with offset 30 and size 12 forces a height of at least 36.
        if ((side == Side.LEFT || side == Side.RIGHT)) {
            if (h < triangleOffset + triangleSize / 2) {
                h = triangleOffset + triangleSize / 2;
            }
        } else if (w < (triangleOffset + triangleBase / 2)) {
            w = triangleOffset + triangleBase / 2;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn without a positive base and size, or when the color is 0, which is also
        // the value used when the color attribute is absent.
        if (triangleBase <= 0 || triangleSize <= 0 || triangleColor == 0) {
            return;
        }

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);

        switch (drawStyle) {
            case 0:
                paint.setStyle(Paint.Style.FILL);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 2:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        paint.setColor(triangleColor);
        paint.setStrokeWidth(1);

        final float width = getWidth();
        final float height = getHeight();

        float cX = width / 2.0f;
        float cY = height / 2.0f;
        // A non-zero offset replaces both center coordinates. So it places the triangle measured
        // from the left edge for TOP/BOTTOM, and from the top edge for LEFT/RIGHT.
        if (triangleOffset != 0) {
            cX = triangleOffset;
            cY = triangleOffset;
        }

        float[] p1 = null;
        float[] p2 = null;
        float[] p3 = null;

        // p1 is the apex on the cached padding edge, and p2 and p3 are the base corners
        // triangleSize inward. Example: TOP with width 100, paddingTop 0, offset 0, base 10 and
        // size 12 gives apex (50,0) and corners (40,12) and (60,12).
        switch (side) {
            case BOTTOM:
                p1 = new float[]{cX, height - paddingBottom};
                p2 = new float[]{cX - triangleBase, height - paddingBottom - triangleSize};
                p3 = new float[]{cX + triangleBase, height - paddingBottom - triangleSize};
                break;
            case TOP:
                p1 = new float[]{cX, paddingTop};
                p2 = new float[]{cX - triangleBase, paddingTop + triangleSize};
                p3 = new float[]{cX + triangleBase, paddingTop + triangleSize};
                break;
            case LEFT:
                p1 = new float[]{paddingLeft, cY};
                p2 = new float[]{paddingLeft + triangleSize, cY + triangleBase};
                p3 = new float[]{paddingLeft + triangleSize, cY - triangleBase};
                break;
            case RIGHT:
                p1 = new float[]{width - paddingRight, cY};
                p2 = new float[]{width - paddingRight - triangleSize, cY + triangleBase};
                p3 = new float[]{width - paddingRight - triangleSize, cY - triangleBase};
                break;
        }

        path.moveTo(p1[0], p1[1]);
        path.lineTo(p2[0], p2[1]);
        path.lineTo(p3[0], p3[1]);
        // The path returns to p1 to close the outline, which keeps the last edge present in the
        // stroke styles.
        path.lineTo(p1[0], p1[1]);
        canvas.drawPath(path, paint);
    }
}
