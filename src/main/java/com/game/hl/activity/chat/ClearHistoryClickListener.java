/*
 * Confirm handler for the clear-history dialog. It clears the host ChatActivity's conversation,
 * broadcasts the "Receive_NewMessage_Action" intent so receivers of that action are notified, then
 * dismisses the dialog.
 */
package com.game.hl.activity.chat;

import android.content.Intent;
import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class ClearHistoryClickListener implements View.OnClickListener {
    private ChatMoreFragment fragment;
    private PromptDialog dialog;

    ClearHistoryClickListener(ChatMoreFragment chatMoreFragment, PromptDialog promptDialog) {
        this.fragment = chatMoreFragment;
        this.dialog = promptDialog;
    }

    public final void onClick(View paramView) {
        ChatActivity localChatActivity = (ChatActivity) this.fragment.getActivity();
        localChatActivity.clearConversation2();
        localChatActivity.sendBroadcast(new Intent("Receive_NewMessage_Action"));
        this.dialog.dismiss();
    }
}
