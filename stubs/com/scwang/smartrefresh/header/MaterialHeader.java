// Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh.header), a widget library
// that no registry serves: the Material-style refresh header, keeping its colours and wave setting.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    private boolean showBezierWave;
    private int[] colors;

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        return this;
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
