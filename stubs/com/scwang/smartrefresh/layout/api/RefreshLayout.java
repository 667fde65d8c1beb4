package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the 1.x library is not served): the type
 * the refresh listener receives.
 */
public interface RefreshLayout {
}
