/*
 * Shows a badge count in a TextView. Its background is built whenever the size changes: a shadowed
 * circle for one character, or a shadowed rounded rectangle for longer text. Counts above 99 show
 * as "99+", and counts at or below 0 show "0", optionally hiding the view. Highlight mode shrinks
 * the view to an 8dp dot. It leaves that mode on the first non-blank text, returning to
 * wrap-content size.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;

public class MaterialBadgeTextView extends AppCompatTextView {

    private int backgroundColor;
    private int borderColor;
    private float borderWidth;
    private float alphaFactor;
    private int badgeShape;

    private int shadowRadius;
    private int shadowOffsetY;
    private int shadowOffsetX;

    private int paddingVertical;
    private int paddingHorizontal;

    private float density;

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        initFromAttributes(context, attrs);
    }

    public static int dpToPx(Context context, float dp) {
        try {
            // Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5
            // gives 4.5 + 0.5 = 5. If reading the density fails, for example with a null context,
            // dp is rounded as if density were 1.
            return (int) ((dp
                    * context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception e) {
            return (int) (dp + 0.5f);
        }
    }

    private void updateBackground(int width, int height) {

        // Nothing is built until both sides are positive, so calls made before layout are skipped
        // and onSizeChanged builds the background later. Empty text keeps the previous background.
        if (width > 0 && height > 0) {

            CharSequence text = getText();
            if (text == null) {
                return;
            }

            Drawable background = null;

            if (text.length() == 1) {

                // The circle uses the larger side. Example: 40x36 with shadowRadius 7 gives a
                // value of 40 and an oval size of 40 - 14 = 26.
                int minSize = Math.max(width, height);

                ShapeDrawable shapeDrawableTop = new ShapeDrawable(
                        new ShadowOvalShape(shadowRadius, minSize - (shadowRadius * 2)));
                // The layer type is set with this paint before the shadow layer is configured on
                // it.
                ViewCompat.setLayerType(this, 1,
                        shapeDrawableTop.getPaint());

                shapeDrawableTop.getPaint().setShadowLayer(shadowRadius,
                        shadowOffsetX, shadowOffsetY, 0x55000000);

                shapeDrawableTop.getPaint().setColor(backgroundColor);

                background = shapeDrawableTop;

                if (Build.VERSION.SDK_INT > 16) {
                    setBackground(background);
                } else {
                    setBackgroundDrawable(background);
                }

            } else if (text.length() > 1) {

                // Used for text of two or more characters, for example "12" or "99+".
                RoundRectBadgeDrawable roundRectBadgeDrawable = new RoundRectBadgeDrawable();

                ViewCompat.setLayerType(this, 1, roundRectBadgeDrawable
                        .getPaint());

                roundRectBadgeDrawable.getPaint().setShadowLayer(shadowRadius,
                        shadowOffsetX, shadowOffsetY, 0x55000000);

                roundRectBadgeDrawable.getPaint().setColor(backgroundColor);

                if (Build.VERSION.SDK_INT >= 16) {
                    setBackground(roundRectBadgeDrawable);
                } else {
                    setBackgroundDrawable(roundRectBadgeDrawable);
                }
            }

        }
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);

        // Density is read once here; the shadow sizes below are cast to int, so they truncate.
        density = getContext().getResources().getDisplayMetrics().density;

        shadowRadius = (int) (3.5f * density);
        shadowOffsetY = (int) (1.75f * density);
        shadowOffsetX = (int) (0 * density);

        // Example at density 2: shadowRadius 7, shadowOffsetY 3 and paddingVertical 14.
        paddingVertical = shadowRadius * 2;

        float textSize = getTextSize();
        float absDifference = Math.abs(textSize - textSize / 4);
        // |t - t/4| / 2 is 3/8 of the text size: 32px text gives 24 / 2 = 12. The text size is the
        // one the super constructor already applied.
        paddingHorizontal = (int) (absDifference / 2);

        // Left and right padding add both values, so the example above gives 26 horizontal and 14
        // vertical.
        setPadding(paddingVertical + paddingHorizontal,
                paddingVertical,
                paddingVertical + paddingHorizontal,
                paddingVertical);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialBadgeTextView);

        backgroundColor = ta.getColor(R.styleable.MaterialBadgeTextView_badgeBackgroundColor, 0xffffffff);
        borderColor = ta.getColor(R.styleable.MaterialBadgeTextView_badgeBorderColor, 0x00000000);
        borderWidth = ta.getDimension(R.styleable.MaterialBadgeTextView_badgeBorderWidth, 0.0f);
        alphaFactor = ta.getFloat(R.styleable.MaterialBadgeTextView_badgeAlphaFactor, 1f);
        badgeShape = ta.getInt(R.styleable.MaterialBadgeTextView_badgeShape, 0);

        ta.recycle();
    }

    public void parseBadgeCount(String badgeCount, boolean hideWhenZero) {
        int badgeCountInt = -1;
        try {
            // Non-numeric or null input throws and becomes -1, so it is ignored. A literal "-1" is
            // ignored as well, while "-5" reaches setBadgeCount and shows "0".
            badgeCountInt = Integer.parseInt(badgeCount);
        } catch (Exception e) {
            badgeCountInt = -1;
        }

        if (badgeCountInt != -1) {
            setBadgeCount(badgeCountInt, hideWhenZero);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background depends on the size and text length, so it is rebuilt for each new size.
        updateBackground(w, h);
    }

    /**
     * Set by setHighLightMode and cleared by onTextChanged once real text arrives.
     */
    private boolean highlightPending;

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Trimmed, so text that is only whitespace does not end highlight mode.
        text = text == null ? "" : text.toString().trim();
        if (highlightPending && !"".equals(text)) {
            // Leaving highlight mode resets both dimensions to WRAP_CONTENT. The size change that
            // follows, if any, re-runs updateBackground.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
            highlightPending = false;
        }

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {

        // The colour is stored for the badge shapes instead of becoming a plain colour background.
        // Before layout, width and height are 0, so it only takes effect at the next size change.
        this.backgroundColor = backgroundColor;

        updateBackground(getWidth(), getHeight());

    }

    /**
     * Paints a soft gradient ring around a filled circle, both centred in the view.
     */
    private class ShadowOvalShape extends OvalShape {

        private RadialGradient shadowGradient;

        private Paint shadowPaint = new Paint();
        private int size;

        public ShadowOvalShape(int shadowRadius, int size) {
            // Writes the outer view's shadowRadius field, which draw and RoundRectBadgeDrawable
            // both read.
            MaterialBadgeTextView.this.shadowRadius = shadowRadius;
            this.size = size;

            shadowGradient = new RadialGradient(this.size / 2, this.size / 2,
                    MaterialBadgeTextView.this.shadowRadius, new int[]{0x55000000, 0x00000000},
                    null, Shader.TileMode.CLAMP);

            shadowPaint.setShader(shadowGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {

            int viewWidth = MaterialBadgeTextView.this.getWidth();
            int viewHeight = MaterialBadgeTextView.this.getHeight();

            // The shadow circle extends shadowRadius beyond the fill. With size 26 and
            // shadowRadius 7, that gives radius 20 for the shadow and 13 for the fill.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (size / 2) + MaterialBadgeTextView.this.shadowRadius, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (size / 2), paint);
        }


    }

    public void setBadgeCount(int badgeCount) {
        // Defaults to hiding the view at zero.
        setBadgeCount(badgeCount, true);
    }
    public void setBadgeCount(int badgeCount, boolean hideWhenZero) {
        // Examples: 150 shows "99+" and becomes visible; 42 shows "42"; 0 with hideWhenZero shows
        // "0" and becomes GONE; -3 without it shows "0" and stays visible.
        if (badgeCount <= 0 || badgeCount > 99) {
            if (badgeCount > 99) {
                setText("99+");
            } else if (badgeCount > 0) {
                return;
            } else {
                setText("0");
                if(hideWhenZero) {
                    setVisibility(View.GONE);
                    return;
                }
            }
        }
        else{
            setText(String.valueOf(badgeCount));
        }
        setVisibility(View.VISIBLE);
    }

    public void setBadgeCount(String badgeCount) {
        // String counts never hide the view at zero.
        parseBadgeCount(badgeCount, false);
    }

    /**只显示红点
     * 将会自动设置宽高为8dp,并清空文字
     * @param hasTopAndRightMargin 是否也设置8dp的上边距和右边距
     */
    public void setHighLightMode(boolean hasTopAndRightMargin) {
        // Set before setText("") below, which does not clear it because empty text is ignored in
        // onTextChanged. getLayoutParams must be non-null here, so the view needs params already.
        highlightPending = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width=MaterialBadgeTextView.dpToPx(getContext(), 8);
        params.height=params.width;
        // Margins are only applied when the params support them; other params just get the 8dp
        // size.
        if(hasTopAndRightMargin && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mparams = (ViewGroup.MarginLayoutParams) params;
            mparams.topMargin = MaterialBadgeTextView.dpToPx(getContext(), 8);
            mparams.rightMargin= MaterialBadgeTextView.dpToPx(getContext(), 8);
        }
        setLayoutParams(params);
        // A plain oval with no shadow, filled with the stored background colour.
        ShapeDrawable shapeDrawableTop = new ShapeDrawable(new OvalShape());
        ViewCompat.setLayerType(this, 1,
                shapeDrawableTop.getPaint());
        shapeDrawableTop.getPaint().setColor(backgroundColor);
        shapeDrawableTop.getPaint().setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(shapeDrawableTop);
        } else {
            setBackgroundDrawable(shapeDrawableTop);
        }
        setText("");
        setVisibility(View.VISIBLE);
    }

    class RoundRectBadgeDrawable extends Drawable {

        /**
         * Null until the first setBounds, so draw relies on setBounds having run first.
         */
        private RectF bounds;

        private final Paint paint = new Paint();

        public RoundRectBadgeDrawable() {
            paint.setAntiAlias(true);
        }

        public Paint getPaint() {
            return paint;
        }

        @Override
        public void draw(Canvas canvas) {
            // The corner radius is 0.4 of the bottom edge, or of the right edge if that is
            // smaller. Example: bounds (12, 11, 88, 29) give 0.4 * 29 = 11.6.
            float rx=(float) (0.4 * bounds.bottom), ry = rx;
            if(bounds.right < bounds.bottom) {
                rx = (float) (0.4 *  bounds.right);
                ry = rx;
            }
            canvas.drawRoundRect(bounds, rx, ry, paint);
        }

        @Override
        public int getOpacity() {
            return -2;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            // The rectangle is inset by paddingHorizontal on the sides and by shadowRadius + 4 at
            // the top and bottom, which leaves room for the shadow. The RectF is reused after the
            // first call.
            if (bounds == null) {
                bounds = new RectF(
                        left + MaterialBadgeTextView.this.paddingHorizontal,
                        top + MaterialBadgeTextView.this.shadowRadius + 4,
                        right - MaterialBadgeTextView.this.paddingHorizontal,
                        bottom - MaterialBadgeTextView.this.shadowRadius - 4);
            } else {
                bounds.set(
                        left + MaterialBadgeTextView.this.paddingHorizontal,
                        top + MaterialBadgeTextView.this.shadowRadius + 4,
                        right - MaterialBadgeTextView.this.paddingHorizontal,
                        bottom - MaterialBadgeTextView.this.shadowRadius - 4);
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Colour filter and alpha go straight to the shared paint, so they also affect the
            // shadow layer set on it.
            paint.setColorFilter(cf);
        }
    }

}
