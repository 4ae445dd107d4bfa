/*
 * Background task whose work step does nothing. Afterwards, on the UI thread, it resets the
 * fragment to page 1 and loads it, so OrderListCallback replaces the whole list.
 */
package com.game.hl.activity.order;

import android.os.AsyncTask;

final class OrderReloadTask extends AsyncTask
{
    private ServantOrderFragment fragment;

    OrderReloadTask(
            ServantOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(
            Object... params)
    {
        return "";
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((String) result);
        // The reset must come before loadOrders, because the OrderListCallback built inside that
        // call captures the page.
        fragment.page = 1;
        fragment.loadOrders(true);
    }

}
