// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api), a widget
// library that no registry serves: the view shown above the content while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
