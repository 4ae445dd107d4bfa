/*
 * Applies one page of the order-list reply to the fragment. The page number is captured when the
 * callback is built, and the fragment's page moves up by one only when that page returns data.
 * Page 1 replaces the adapter's list and later pages are appended. Any "200" reply clears the
 * application's kicked-out flag.
 */
package com.game.hl.activity.order;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantOrderListResp;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class OrderListCallback implements ResponseCallback
{
    private ServantOrderFragment fragment;
    private boolean isRefresh;
    private int page;

    OrderListCallback(ServantOrderFragment fragment,
            boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        // Snapshot of the page this request asked for; the fragment resets its page before
        // building a callback for a reload.
        this.page = fragment.page;
    }

    @Override
    public final void onFailure(JSONObject json)
    {
        // The pull-to-refresh indicator is stopped on failure as well as on finish.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public final void onFinish(BaseResponseBean bean,
            String responseString)
    {
        fragment.listView.onRefreshComplete();
        if (bean != null)
        {
            ServantOrderListResp resp = (ServantOrderListResp) bean;
            if (resp.code.equals("200"))
            {
                // E.g. page 1 with data sets the fragment's page to 2, while a null first page
                // leaves it at 1, so the next load asks for page 1 again.
                if (page == 1)
                {
                    if (resp.data == null)
                    {
                        // isRefresh only controls this toast: pull gestures call loadOrders(true)
                        // and show it, while reloadFirstPage passes false and stays silent.
                        if (isRefresh)
                        {
                            MesUtils.showToast(
                                    fragment.getActivity(),
                                    "暂时没有更多订单信息！");
                        }
                    }
                    else
                    {
                        fragment.page = page + 1;
                    }
                    // Also runs when data is null, which clears the list and shows the empty
                    // layout.
                    fragment.orderAdapter
                            .setOrders(resp.data);
                    fragment.updateEmptyView();
                }
                else
                {
                    // An empty later page keeps the list and leaves the page unchanged, so the
                    // next pull-up asks for the same page.
                    if (resp.data == null)
                    {
                        MesUtils.showToast(fragment.getActivity(),
                                "无更多数据！");
                    }
                    else
                    {
                        fragment.orderAdapter
                                .appendOrders(resp.data);
                        fragment.page = page + 1;
                    }
                }
                HaiLiaoApplication.getInstance()
                        .setKickedOut(false);
            }
            else
            {
                // Any code other than "200" shows the server's message.
                MesUtils.showToast(fragment.getActivity(), resp.msg);
            }
        }
    }
}
