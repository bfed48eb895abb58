// Stand-in for SmartRefreshLayout 1.x's header artifact (com.scwang.smartrefresh.header), which no
// registry reachable here serves: the Material spinner header, keeping the options this app sets.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    private boolean showBezierWave;
    private int[] colorSchemeColors = new int[0];

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is only kept here and nothing draws it, unlike SmartRefreshLayout's MaterialHeader,
     * which draws a wave behind its spinner.
     */
    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        return this;
    }

    public boolean isShowBezierWave() {
        return showBezierWave;
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        colorSchemeColors = colors;
        return this;
    }

    public int[] getColorSchemeColors() {
        return colorSchemeColors;
    }
}
