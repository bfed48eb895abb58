// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry reachable here serves:
// the header shown while a SmartRefreshLayout refreshes.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike SmartRefreshLayout's RefreshHeader, which declares the view and animation
 * callbacks a header must supply.
 */
public interface RefreshHeader {
}
