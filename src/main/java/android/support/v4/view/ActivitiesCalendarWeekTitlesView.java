/*
 * Shows one seven-column row of weekday headers supplied by WeekTitleAdapter. A ViewDivider helper
 * draws after the list's own onDraw and supplies the padding applied during measurement.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evretro.adapter.WeekTitleAdapter;
import com.evretro.widget.ViewDivider;

public class ActivitiesCalendarWeekTitlesView extends RecyclerView {


    private ViewDivider decorationHelper;
    GridLayoutManager layoutManager;
    WeekTitleAdapter adapter;

    public ActivitiesCalendarWeekTitlesView(Context context) {
        this(context,null);
    }

    public ActivitiesCalendarWeekTitlesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivitiesCalendarWeekTitlesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context,attrs);
    }

    /**
     * Created lazily and checked at each entry point, so the helper exists even if setPadding,
     * onDraw or onMeasure runs before initLayout.
     */
    private void ensureHelper() {
        if (decorationHelper == null) {
            decorationHelper = ViewDivider.attach(this);
        }
    }

    private void initLayout(Context context,AttributeSet attrs ){

        ensureHelper();
        decorationHelper.init(context,attrs);
        layoutManager=new GridLayoutManager(context,7);
        layoutManager.setAutoMeasureEnabled(true);
        this.setLayoutManager(layoutManager);
        adapter=new WeekTitleAdapter(context);
        this.setAdapter(adapter);

    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        ensureHelper();
        decorationHelper.draw(c);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ensureHelper();
        // Offsets are applied through super.setPadding rather than this class's override, so they
        // are not fed back into the helper's own padding record.
        int[] padding = decorationHelper.getOffsets(widthSpec, heightSpec);
        if (padding != null) {
            super.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Explicit padding is both applied to the view and recorded in the helper.
        super.setPadding(left, top, right, bottom);
        ensureHelper();
        decorationHelper.setPadding(left, top, right, bottom);
    }
}
