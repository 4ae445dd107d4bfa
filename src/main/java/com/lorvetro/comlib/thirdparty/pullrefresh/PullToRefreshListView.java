/*
 * Wraps a ListView, judging its edges from child positions rather than scroll capability, and
 * forwards adapter and click setup to the list.
 */
package com.lorvetro.comlib.thirdparty.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView, which takes the list attributes given in XML.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing the attributes lets list settings declared in XML apply to the inner list.
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPull(boolean fromEnd) {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        // An empty list counts as at both edges, so either pull may start.
        if (count == 0) {
            return true;
        }
        if (fromEnd) {
            // At the end only when the adapter's last item is on screen and its bottom lies within
            // the bottom padding, not cut off.
            return list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        // At the top only when item 0 is shown and its top is not above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** Sets the list's adapter. */
    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Sets the list's item click listener. */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
