/*
 * Indeterminate circular progress bar whose drawable is a ProgressDrawable built from styled
 * attributes. These attributes are a color or color array, the stroke width, the sweep and
 * rotation speeds, and the minimum and maximum sweep angles, each falling back to a library
 * resource default. In the layout editor, the attribute reads are skipped and a builder is used
 * with its second argument set to true. Everything is read once in the constructor, so later
 * changes need a new drawable passed to setIndeterminateDrawable.
 */
package org.almenix.lib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import org.almenix.lib.R;

public class CircularProgressBar extends ProgressBar
{
    public CircularProgressBar(Context context)
    {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Edit mode reads no resources or attributes.
        if (isInEditMode())
        {
            setIndeterminateDrawable(new ProgressDrawable.ProgressDrawableBuilder(context, true).build());
        }
        else
        {
            Resources res = context.getResources();

            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);

            // Color and width attributes
            int color = attributes.getColor(R.styleable.CircularProgressBar_cpb_color,
                    res.getColor(R.color.cpb_default_color));
            float strokeWidth = attributes.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
                    res.getDimension(R.dimen.cpb_default_stroke_width));

            // Sweep-speed and rotation-speed attributes
            float sweepSpeed = attributes.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            // Both speed defaults are string resources parsed with Float.parseFloat, so a resource
            // string that is not a number throws NumberFormatException here.
            float rotationSpeed = attributes.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            int colorsId = attributes.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);

            // Minimum and maximum sweep angle attributes
            int minSweepAngle = attributes.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle,
                    res.getInteger(R.integer.cpb_default_min_sweep_angle));
            int maxSweepAngle = attributes.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle,
                    res.getInteger(R.integer.cpb_default_max_sweep_angle));

            // Recycled only after every value has been copied out; the TypedArray must not be read
            // after this.
            attributes.recycle();

            int[] colors = null;
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            // Builder settings are independent of each other, so the order of these calls does not
            // matter.
            ProgressDrawable.ProgressDrawableBuilder builder = new ProgressDrawable.ProgressDrawableBuilder(context)
                .sweepSpeed(sweepSpeed)
                .rotationSpeed(rotationSpeed)
                .strokeWidth(strokeWidth)
                .minSweepAngle(minSweepAngle)
                .maxSweepAngle(maxSweepAngle);

            // A non-empty color array takes precedence over the single color; a missing or empty
            // array falls back to cpb_color or its default.
            if (colors != null && colors.length > 0) builder.colors(colors);
            else builder.color(color);

            setIndeterminateDrawable(builder.build());
        }
    }
}
