/*
 * Controls the in-chat gift and red envelope panel for one recipient. The constructor binds views
 * from the activity and shows the balance. showGiftPanel builds the grid adapter lazily, sendGift
 * posts a SendGiftReq that GiftSendCallback handles, and previewGift notifies the listener and
 * plays the image through a lazily created GiftAnimator. The red envelope path creates a
 * LoverRedPacketPopup, and its confirmation flows through RedEnvelopeConfirmListener,
 * RedEnvelopeSender and RedEnvelopeResultCallback. Those callback classes read and write this
 * panel's package-private fields directly, so those fields are shared state.
 */
package com.game.hl.activity.chat;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.dialog.LoverRedPacketPopup;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.SendGiftResp;
import com.game.hl.entity.requestBean.SendGiftReq;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

public final class GiftPanel{

    private GiftAdapter giftAdapter;

    /**
     * Recipient id. It is compared against fixed ids to refuse sends to certain accounts.
     */
    String toUserId;

    public RelativeLayout giftLayout;

    BaseActivity activity;

    TextView walletText;

    private GridView giftGrid;

    private GiftAnimator previewDialog;

    /**
     * May be null; each use in this package checks it first.
     */
    GiftPanelListener listener;

    /**
     * Created on the first showRedEnvelopeDialog call and reused afterwards.
     */
    LoverRedPacketPopup redEnvelopeDialog = null;

    public GiftPanel(BaseActivity activity, String toUserId,
                     GiftPanelListener listener) {
        this.activity = activity;
        this.toUserId = toUserId;
        this.listener = listener;

        giftLayout = (RelativeLayout) activity
                .findViewById(R.id.gift_out_layout);

        walletText = (TextView) activity.findViewById(R.id.user_wealth);

        giftGrid = (GridView) activity.findViewById(R.id.gift_grid);

        walletText.setText("余额："
                + UserSession.getInstance().getWealth()
                + "真心");

        // Tapping the outer layout hides the panel.
        giftLayout
                .setOnClickListener(new GiftPanelCloseListener(
                        this));
    }

    public final void showGiftPanel() {
        // The adapter is built on the first show only; later shows just make the layout visible.
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(activity, this);
            giftGrid.setAdapter(giftAdapter);
        }
        giftLayout.setVisibility(View.VISIBLE);
    }

    public final void sendGift(Props gift) {
        // Recipients "1" and "hlkf0001" get a toast, and no request is sent.
        if (toUserId.equals("1")) {
            MesUtils.showToast(activity, R.string.can_no_send_to_hl);
            return;
        }
        if (toUserId.equals("hlkf0001")) {
            MesUtils.showToast(activity, R.string.can_no_send_to_hlkf);
            return;
        }
        activity.showProgressHUD("");
        ApiClient.getInstance().send(
                activity,
                new SendGiftReq(toUserId, gift.id),
                SendGiftResp.class,
                new GiftSendCallback(this, gift));
    }

    public final void previewGift(String giftImagePath, Props gift) {
        if (listener != null) {
            listener.onGiftSelected(gift);
        }
        if (previewDialog == null) {
            previewDialog = new GiftAnimator();
            previewDialog.init(activity);
        }
        previewDialog.showGift(giftImagePath);
    }

    /**
     * Returns true only when it actually hid a visible panel, so the caller can tell whether
     * anything changed.
     */
    public final Boolean hideIfVisible() {
        boolean result = false;
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }

    public final void showRedEnvelopeDialog() {
        // This path refuses ids "2" and "hlkf0001" before any popup is created.
        if (toUserId.equals("2")) {
            MesUtils.showToast(activity, R.string.can_no_send_to_hl);
            return;
        }
        if (toUserId.equals("hlkf0001")) {
            MesUtils.showToast(activity, R.string.can_no_send_to_hlkf);
            return;
        }
        if (redEnvelopeDialog == null) {
            redEnvelopeDialog = new LoverRedPacketPopup(activity,
                    new RedEnvelopeConfirmListener(this));
        }
        // RedEnvelopeDialogDismisser shows the popup after a 500 ms delay rather than immediately.
        new Handler().postDelayed(new RedEnvelopeDialogDismisser(this),
                500L);
    }

}
