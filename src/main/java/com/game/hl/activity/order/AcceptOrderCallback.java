/*
 * Handles the server reply to accepting one order. On code "200" it removes the order from the
 * list, caches the ordering user, sends that user a command message carrying the order id and the
 * current user's profile, then an empty text message, and opens a chat with them. On "409" it only
 * removes the order from the list. Any other code, a null bean or a failure just closes the
 * progress dialog that ServantOrderFragment.acceptOrder opened.
 */
package com.game.hl.activity.order;

import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantAcceptOrderResp;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.json.JSONObject;

final class AcceptOrderCallback implements ResponseCallback
{
    private ServantOrderFragment fragment;
    private ServantOrder order;

    AcceptOrderCallback(ServantOrderFragment fragment,
            ServantOrder order)
    {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onFailure(JSONObject json)
    {
        // The dialog is closed on failure and on finish, so the spinner does not outlive the
        // request.
        ServantOrderFragment.dismissProgress();
    }

    @Override
    public final void onFinish(BaseResponseBean bean,
            String responseString)
    {
        ServantOrderFragment.dismissProgress();
        if (bean != null)
        {
            // The cast relies on acceptOrder sending the request with ServantAcceptOrderResp.class
            // as the response type.
            ServantAcceptOrderResp resp = (ServantAcceptOrderResp) bean;
            if (resp.code.equals("200"))
            {
                // The list is changed directly, so notifyDataSetChanged must follow for the rows
                // to match it.
                fragment.orderAdapter.orders
                        .remove(order);
                fragment.orderAdapter
                        .notifyDataSetChanged();
                // Shows the empty layout if this was the last order.
                fragment.updateEmptyView();

                MesDBUserManager.getInstance()
                        .cacheUserInfo(order);
                // Kept for opening the chat screen once both messages are sent.
                final String userId = order.uid;

                MesUtils.showToast(fragment.getActivity(),
                        R.string.acceptorder_success);

                // 订单接受成功后，发送一个透传消息给对方
                EMMessage cmdMessage = EMMessage
                        .createSendMessage(EMMessage.Type.CMD);
                CmdMessageBody cmdBody = new CmdMessageBody(
                        "action1");
                cmdMessage.setReceipt(order.uid);
                // The command message carries a type value, the order id and the nickname, head,
                // level and role taken from the current UserSession.
                cmdMessage.setAttribute(
                        "type",
                        304);
                cmdMessage.setAttribute(
                        "order_id",
                        order.id);
                UserSession session = UserSession
                        .getInstance();
                cmdMessage.setAttribute(
                        "name",
                        session.getNickName());
                cmdMessage.setAttribute(
                        "head",
                        session.getUserHead());
                cmdMessage.setAttribute(
                        "level",
                        session.getLevel());
                // The role is receiveMode for an authenticated session and sendMode otherwise.
                if (session.isAuthenticated())
                {
                    cmdMessage.setAttribute(
                            "role",
                            AppConfig.receiveMode);
                }
                else
                {
                    cmdMessage.setAttribute(
                            "role",
                            AppConfig.sendMode);
                }
                cmdMessage.addBody(cmdBody);
                EMChatManager.getInstance()
                        .sendMessage(cmdMessage, null);

                // A text message with an empty body goes to the same user after the command
                // message.
                EMMessage hxMessage = EMMessage
                        .createSendMessage(EMMessage.Type.TXT);
                TextMessageBody body = new TextMessageBody(
                        "");
                hxMessage.addBody(body);
                hxMessage.setReceipt(order.uid);
                EMChatManager.getInstance()
                        .sendMessage(hxMessage, null);

                ChatActivity.startByUserId(
                        fragment.getActivity(), userId, false);
            }
            else if (resp.code.equals("409"))
            {
                // On code 409 the order is removed in the same way, but no message is sent and no
                // chat opens.
                fragment.orderAdapter.orders
                        .remove(order);
                fragment.orderAdapter
                        .notifyDataSetChanged();
                fragment.updateEmptyView();
            }
        }
    }
}
