package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshState, with the states the stand-in layout uses.
 */
public enum RefreshState {
    None, Refreshing, RefreshFinish
}
