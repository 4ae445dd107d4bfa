/*
 * Receives the payment result for the continue-chat button. On success it reloads the chat session
 * so the time and button update, hides the host ChatActivity's bottom bar and shows a success
 * toast. Failure does nothing.
 */
package com.game.hl.activity.chat;

import com.game.hl.R;
import com.game.hl.chatpay.PayCallback;
import com.game.hl.utils.MesUtils;

final class TalkAgainCallback implements PayCallback {
    private ChatMoreFragment fragment;

    TalkAgainCallback(ChatMoreFragment chatMoreFragment) {
        fragment = chatMoreFragment;
    }

    public final void onPayFailure() {
    }

    public final void onPaySuccess() {
        fragment.loadChatSession();
        ((ChatActivity) fragment.getActivity()).hideBottomBar();
        MesUtils.showToast(fragment.getActivity(), R.string.continue_success);
    }
}
