package com.lorvetro.comlib.thirdparty.pullrefresh;

/**
 * Which pulls a PullToRefreshBase answers: at the end (load more), both (with refresh at the
 * top), or none.
 */
public enum Mode {
    DISABLED, PULL_FROM_END, BOTH
}
