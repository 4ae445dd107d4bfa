package com.lorvetro.comlib.thirdparty.pullrefresh;

/**
 * Which pulls a PullToRefreshBase answers: at the top (refresh), at the end (load more), both,
 * or none.
 */
public enum h {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
