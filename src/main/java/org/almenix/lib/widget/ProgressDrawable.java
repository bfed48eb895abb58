/*
 * Computes every frame of an indeterminate spinner from elapsed time. A repeating ValueAnimator
 * serves only as a clock: its listener invalidates the drawable, and draw turns the play time into
 * the arc's start angle, its length and whether it is growing. The only state carried between
 * frames is the colour index and the previous growing flag, which together advance the colour once
 * per cycle. Instances come from the nested builder.
 */
package org.almenix.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate circular progress: an arc turning at the rotation speed whose length grows from
 * the minimum to the maximum sweep angle and shrinks back at the sweep speed, taking the next
 * colour each time it starts growing.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    /**
     * Millis per full turn at speed 1; both speeds divide their durations, so a speed of 2 halves
     * them.
     */
    private static final long ROTATION_DURATION = 2000;
    /**
     * Millis for one grow or one shrink at sweep speed 1, so a full grow-and-shrink cycle takes
     * 1200.
     */
    private static final long SWEEP_DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int[] colors;
    private final float rotationSpeed;
    private final float sweepSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator animator;
    private int colorIndex;
    /**
     * Growing state of the previous frame; a change from false to true marks a new cycle.
     */
    private boolean growing;

    private ProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                             int minSweepAngle, int maxSweepAngle) {
        this.colors = colors;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);
        // The animated value is never read; the animation only produces frames, repeating forever
        // at one turn's length.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration((long) (ROTATION_DURATION / rotationSpeed));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        long time = animator.getCurrentPlayTime();
        // At speed 1, 500 ms gives 500 × 360 / 2000 = 90°.
        float rotation = (time * 360f * rotationSpeed / ROTATION_DURATION) % 360f;
        long sweepPeriod = (long) (SWEEP_DURATION / sweepSpeed);
        // Phase runs from 0 to 2 over a cycle and is growing below 1. At speed 1, 900 ms gives 900
        // % 1200 / 600 = 1.5, a shrinking frame.
        float phase = (time % (2 * sweepPeriod)) / (float) sweepPeriod;
        boolean nowGrowing = phase < 1f;
        // Since growing starts false, the first frame also counts as a new cycle, so drawing
        // begins with colors[1 % length].
        if (nowGrowing && !growing) {
            colorIndex = (colorIndex + 1) % colors.length;
            paint.setColor(colors[colorIndex]);
        }
        growing = nowGrowing;
        // Shrinking mirrors the phase: 1.5 becomes 0.5, so with the default limits the sweep is 20
        // + 0.5 × 280 = 160°.
        float fraction = nowGrowing ? phase : 2f - phase;
        float sweep = minSweepAngle + fraction * (maxSweepAngle - minSweepAngle);
        canvas.drawArc(bounds, rotation, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect rect) {
        super.onBoundsChange(rect);
        // Half the stroke lies outside the path, so the oval is inset by that half: a stroke of 8
        // on 0–100 draws on 4–96.
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Guarded so a repeated start does not restart the clock and jump the arc back.
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public static class ProgressDrawableBuilder {
        private int[] colors;
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public ProgressDrawableBuilder(Context context) {
            this(context, false);
        }

        /**
         * In edit mode the defaults are taken as they are, without the theme's resources.
         */
        public ProgressDrawableBuilder(Context context, boolean editMode) {
            // Default stroke is 4 dp in pixels, for example 8 px at density 2.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
            colors = new int[]{0xff33b5e5};
        }

        public ProgressDrawableBuilder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public ProgressDrawableBuilder colors(int[] colors) {
            // Kept as given; it needs at least one colour, because the constructor reads index 0
            // and draw takes the index modulo its length.
            this.colors = colors;
            return this;
        }

        public ProgressDrawableBuilder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public ProgressDrawableBuilder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public ProgressDrawableBuilder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public ProgressDrawableBuilder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public ProgressDrawableBuilder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public ProgressDrawable build() {
            return new ProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle);
        }
    }
}
