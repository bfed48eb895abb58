// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry reachable here serves:
// the members of its RefreshLayout that this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    boolean autoRefresh(int delayed);
}
