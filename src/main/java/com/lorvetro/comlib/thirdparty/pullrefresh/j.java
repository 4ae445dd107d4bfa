package com.lorvetro.comlib.thirdparty.pullrefresh;

import android.view.View;

/**
 * Listener of a PullToRefreshBase.
 */
public interface j<V extends View> {

    /** Pulled up at the end: load more. */
    void a();

    /** Pulled down at the top: refresh. */
    void a(PullToRefreshBase<V> refreshView);
}
