/*
 * Shows a servant's order list with pull-to-refresh paging, and lets the servant accept an order
 * or change their online state from a title-bar popup. createContentView builds the adapter and
 * list before onViewCreated loads page 1 and attaches the listeners. loadOrders requests pages of
 * 20, and OrderListCallback updates the page, the adapter and the empty view. Accepting an order
 * and changing state open a progress dialog that their callbacks close, and a resume after the
 * kicked-out flag was set reloads page 1.
 */
package com.game.hl.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.base.BaseFragment;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.dialog.OrderRightPopup;
import com.game.hl.entity.reponseBean.ServantAcceptOrderResp;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.entity.reponseBean.ServantOrderListResp;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.ServantAcceptOrderReq;
import com.game.hl.entity.requestBean.ServantOrderListReq;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

public final class ServantOrderFragment extends BaseFragment
{
    PullToRefreshListView listView;
    OrderAdapter orderAdapter;

    /**
     * Next page to request, counted from 1; OrderListCallback advances it only on a non-empty
     * reply, and reloads reset it to 1.
     */
    int page = 1;

    private LinearLayout emptyLayout;

    private OrderRightPopup statusDialog;

    /**
     * Shows the empty layout when the adapter has no list or an empty one; INVISIBLE keeps its
     * space in the layout.
     */
    final void updateEmptyView()
    {
        if (orderAdapter.orders == null
                || orderAdapter.orders.size() == 0)
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes false, so an empty first page here shows no toast.
     */
    private void reloadFirstPage()
    {
        page = 1;
        loadOrders(false);
    }

    @Override
    public final void onTitleRightClick()
    {
        // The popup is built once per view and reused on later taps; onDestroyView drops it so the
        // next view builds a new one.
        if (statusDialog == null)
        {
            statusDialog = new OrderRightPopup(getActivity(),
                    getView());
            statusDialog.openDissmissListener();
            statusDialog.setListener(new StatusChoiceListener(
                    this));
        }
        // Falls back to 1 when online_state is missing or not a number, since the parse error is
        // caught and only logged.
        int status = 1;
        try
        {
            status = Integer.valueOf(UserSession
                    .getInstance().profile.servantInfo.online_state);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        statusDialog.selectStatus(status);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The flag is cleared here after the reload starts, and OrderListCallback also clears it
        // on any successful reply.
        if (HaiLiaoApplication.getInstance()
                .isKickedOut())
        {
            reloadFirstPage();
            HaiLiaoApplication.getInstance()
                    .setKickedOut(false);
        }

    }

    @Override
    public final void onViewCreated(View view,
            Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The list and adapter already exist at this point because createContentView has run.
        reloadFirstPage();
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new EmptyItemClickListener());
    }

    public final void acceptOrder(ServantOrder order)
    {
        // Orders placed by the current user are refused locally, and no request is sent.
        if (order.uid.equals(UserSession.getInstance().getUid()))
        {
            MesUtils.showToast(getActivity(), "对不起，您不能接自己下的单！");
        }
        else
        {
            MesUtils.startProgressDialog(getActivity());
            ApiClient.getInstance();
            ApiClient.send(getActivity(),
                    new ServantAcceptOrderReq(order.id),
                    ServantAcceptOrderResp.class,
                    new AcceptOrderCallback(this, order));
        }
    }

    public final void updateOnlineState(String state)
    {
        // No request is sent when the chosen state equals the stored one, so no dialog opens for a
        // repeat choice.
        if (!state.equals(UserSession.getInstance().profile.servantInfo.online_state))
        {
            MesUtils.startProgressDialog(getActivity());
            ApiClient.getInstance();
            ApiClient.send(getActivity(),
                    new UpdateUserInfoReq(null,
                            null, null, state, null, null,
                            null, null, null), // 更新状态
                    UpdateUserInfoResp.class,
                    new OnlineStateCallback(this, state));
        }
    }

    public final void loadOrders(final boolean append)
    {
        ApiClient.getInstance();
        // The request asks for the current page with a page size of "20"; append only decides
        // whether OrderListCallback shows its toast for an empty first page.
        ApiClient.send(getActivity(),
                new ServantOrderListReq(page, "20"),
                ServantOrderListResp.class,
                new OrderListCallback(this, append));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_order_list,
                null);

        setTitle(v, "");
        setRightText(v, "");
        emptyLayout = (LinearLayout) v
                .findViewById(R.id.none_text_layout);

        orderAdapter = new OrderAdapter(this);
        listView = (PullToRefreshListView) v
                .findViewById(R.id.find_listView);
        listView.setAdapter(orderAdapter);

        return v;
    }

    @Override
    public final void onDestroyView()
    {
        // Cleared so that onTitleRightClick builds a new popup for the next view instead of
        // reusing one tied to the old view.
        statusDialog = null;

        super.onDestroyView();
    }

}
