/*
 * A one-row, seven-column grid of weekday titles filled by WeekTitlesAdapter. WeekTitlesDecorator
 * receives the view's attributes and outside padding, may supply replacement padding before each
 * measure and draws on the canvas after RecyclerView.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evretro.adapter.WeekTitlesAdapter;

public class ActivitiesCalendarWeekTitlesView extends RecyclerView {

    public ActivitiesCalendarWeekTitlesView(Context context) {
        this(context, null);
    }

    public ActivitiesCalendarWeekTitlesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivitiesCalendarWeekTitlesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private WeekTitlesDecorator decorator;
    WeekTitlesAdapter adapter;
    GridLayoutManager layoutManager;

    /**
     * Created lazily from whichever of these methods runs first.
     */
    private void ensureDecorator() {
        if (decorator == null) decorator = WeekTitlesDecorator.create(this);
    }

    private void initView(Context context,AttributeSet attrs)
    {
        ensureDecorator();
        decorator.init(context,attrs);
        layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);
        adapter = new WeekTitlesAdapter(context);
        setAdapter(adapter);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        ensureDecorator();
        // The decorator keeps its own copy of any padding set on the view.
        decorator.setPadding(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ensureDecorator();
        int[] spec = decorator.computePadding(widthSpec, heightSpec);
        // Goes to super.setPadding so the padding computed from the measure specs is not fed back
        // to the decorator as if set from outside; a null result keeps the current padding.
        if (spec != null) super.setPadding(spec[0], spec[1], spec[2], spec[3]);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureDecorator();
        // Drawn after RecyclerView's own onDraw.
        decorator.draw(canvas);
    }
}
