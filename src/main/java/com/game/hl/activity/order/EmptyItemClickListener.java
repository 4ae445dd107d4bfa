/*
 * Item click listener whose handler does nothing; it is set on the order list so that tapping a
 * row itself has no effect.
 */
package com.game.hl.activity.order;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener
        implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView<?> parent,
            View view, int position, long id)
    {

    }

}
