package com.lorvetro.comlib.thirdparty.pullrefresh;

import android.view.View;

/**
 * Listener of a PullToRefreshBase.
 */
public interface OnRefreshListener<V extends View> {

    /** Pulled up at the end: load more. */
    void onPullUpToRefresh();

    /** Pulled down at the top: refresh. */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
}
